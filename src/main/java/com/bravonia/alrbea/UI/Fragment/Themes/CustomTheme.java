/*
 * Lets the user edit one theme's look and stores it with Hawk. For CUSTOM_1 that covers two colors
 * and portrait and landscape background images; for every theme it covers a logo image with an
 * optional tint and a show-ikama switch. onCreateView reads the theme from the arguments, finds
 * the views, wires the listeners, then loads stored values into the fields and views. Each edit
 * handler changes a field, refreshes its view and sets dataChanged. save writes the fields, and
 * reset deletes the keys after confirmation; both then go back. Keys start with the theme's enum
 * name, except the logo path and tint keys, which every theme shares.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bravonia.alrbea.Enum.UITheme;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import top.defaults.colorpicker.ColorPickerPopup;

public class CustomTheme extends AlrabeeaTimesFragment {

    private View rootView;
    private Button[] backgroundBtns;
    private ImageView[] backgrounds;
    private ViewGroup[] navigators;
    private ImageView[] colorBtns;
    private ViewGroup[] containers;
    private Button btn_add_or_remove_logo;
    private Button btn_logo_color;
    private Button btn_logo_color_remove;
    private ImageView iv_logo;
    private Button btn_save;
    private Button btn_reset;
    private SwitchCompat sw_show_ikama;
    /**
     * Set by every edit handler and cleared by save, a confirmed reset or a confirmed exit; while
     * it is true, leaving through back asks for confirmation first.
     */
    private boolean dataChanged = false;

    /**
     * Mirrors the switch, and is written under the theme-prefixed _show_ikama key on save.
     */
    private boolean showIkama = false;

    private UITheme theme;

    /** The theme is also kept in the arguments, which a fragment the system re-creates reads. */
    public CustomTheme(UITheme theme) {
        this.theme = theme;
        Bundle args = new Bundle();
        args.putSerializable("theme", theme);
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment; onCreateView then takes the theme from the
     * arguments, and requireArguments throws if none were set.
     */
    public CustomTheme() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_theme, container, false);
        // Read back even when the first constructor already set the field, since a re-created
        // instance only has its arguments.
        theme = (UITheme) requireArguments().getSerializable("theme");

        // initView must come first, because setActions and loadDefaultValues dereference the view
        // fields it fills.
        initView();
        setActions();
        loadDefaultValues();
        // Only CUSTOM_1 edits backgrounds and colors, so other themes hide the tab row and show
        // just the logo section, which is index 1 in viewContainer.
        if (theme != UITheme.CUSTOM_1) {
            for (ViewGroup navigator : navigators) {
                navigator.setVisibility(View.GONE);
            }
            viewContainer(1);

            rootView.findViewById(R.id.tv_1).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_2).setVisibility(View.GONE);
        }
        loadingDialog = Utils.initLoadingDialog(getContext());
        // Hands the back key to onBackPressed, so leaving with unsaved edits asks first.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Disabled while delegating, so the activity's own onBackPressed skips this
                // callback instead of calling back into it; it is re-enabled for the next press.
                // When a confirm dialog later calls requireActivity().onBackPressed(), this
                // handler runs again, now with dataChanged false, and lets the press through.
                setEnabled(false);
                CustomTheme.this.onBackPressed();
                setEnabled(true);
            }
        });
        return rootView;
    }

    private void setActions() {
        navigators[0].setOnClickListener(v -> viewContainer(0));
        navigators[1].setOnClickListener(v -> viewContainer(1));
        navigators[2].setOnClickListener(v -> viewContainer(2));

        colorBtns[0].setOnClickListener(v -> selectColor(0));
        colorBtns[1].setOnClickListener(v -> selectColor(1));

        backgroundBtns[0].setOnClickListener(v -> pickBackgroundImage(0));
        backgroundBtns[1].setOnClickListener(v -> pickBackgroundImage(1));

        btn_add_or_remove_logo.setOnClickListener(v -> {

            // A null or empty path means there is no logo, so the button picks a PNG; otherwise
            // the same button removes the logo.
            if (logoPath == null || logoPath.isEmpty()) {
                new ChooserDialog(requireContext())
                        .withFilter(false, false, "png")
                        .withChosenListener((path, pathFile) -> {
                            dataChanged = true;
                            logoPath = path;
                            loadLogo();
                        })
                        .build()
                        .show();
            } else {
                removeLogo();
            }
        });

        // Opens at the current tint, or at 0xFFFFFF when no tint is set.
        btn_logo_color.setOnClickListener(v -> new ColorPickerPopup.Builder(requireContext())
                .initialColor(logoColor == null ? 0xFFFFFF : logoColor) // Set initial color
                .enableBrightness(true) // Enable brightness slider or not
                .enableAlpha(false) // Enable alpha slider or not
                .okTitle(Utils.getString(R.string.select))
                .cancelTitle(Utils.getString(R.string.cancel))
                .showIndicator(true)
                .showValue(false)
                .build()
                .show(null, new ColorPickerPopup.ColorPickerObserver() {
                    @Override
                    public void onColorPicked(int color) {
                        dataChanged = true;
                        logoColor = color;
                        loadLogo();
                    }
                }));

        btn_save.setOnClickListener(v -> save());
        btn_reset.setOnClickListener(v -> reset());

        // Clears only the tint; the logo stays, and loadLogo then removes the color filter.
        btn_logo_color_remove.setOnClickListener(v -> {
            dataChanged = true;
            logoColor = null;
            loadLogo();
        });

        // Reads the switch state after the click, so showIkama matches what is shown.
        sw_show_ikama.setOnClickListener(v -> {
            dataChanged = true;
            showIkama = sw_show_ikama.isChecked();
        });
    }

    private void removeLogo() {
        logoPath = null;
        dataChanged = true;
        loadLogo();
    }

    /**
     * idx 0 is the portrait background and idx 1 the landscape one, matching the backgrounds and
     * backgroundPaths arrays.
     */
    private void pickBackgroundImage(int idx) {
        new ChooserDialog(requireContext())
                .withFilter(false, false, "png")
                .withChosenListener((path, pathFile) -> {
                    dataChanged = true;
                    backgroundPaths[idx] = path;
                    loadBackgroundImage(idx);
                })
                .build()
                .show();
    }

    private void loadBackgroundImage(int idx) {
        // A null or empty path falls back to the bundled drawable for that orientation; for
        // example, idx 1 with no path shows the landscape default.
        if (backgroundPaths[idx] == null || backgroundPaths[idx].isEmpty()) {
            backgrounds[idx].setImageResource(idx == 0 ? R.drawable.theme_custom_1_background_portrait : R.drawable.theme_custom_1_background_landscape);
        } else {
            backgrounds[idx].setImageURI(Uri.parse(backgroundPaths[idx]));
        }
    }

    /**
     * Hawk.get returns the given default when a key is absent, so a fresh or reset theme shows the
     * two default colors, no logo, the default backgrounds and the switch off. Backgrounds and
     * colors are loaded for every theme, though only CUSTOM_1 saves them.
     */
    private void loadDefaultValues() {
        String prefix = theme.name();
        colors = new int[2];
        colors[0] = Hawk.get(prefix + "_color1", 0xFF494D32);
        colors[1] = Hawk.get(prefix + "_color2", 0xFFAE7C32);

        setButtonColorBackground(0);
        setButtonColorBackground(1);

        // The logo keys carry no theme prefix, so the logo and its tint are shared by all themes.
        logoPath = Hawk.get("imgbrown", null);
        logoColor = Hawk.get("colorlogo", null);

        backgroundPaths[0] = Hawk.get(prefix + "_background_portrait", null);
        backgroundPaths[1] = Hawk.get(prefix + "_background_landscape", null);
        loadLogo();

        loadBackgroundImage(0);
        loadBackgroundImage(1);

        showIkama = Hawk.get(prefix + "_show_ikama", false);
        sw_show_ikama.setChecked(showIkama);

    }

    private void save() {
        String prefix = theme.name();
        // Themes other than CUSTOM_1 leave their background and color keys untouched.
        if (theme == UITheme.CUSTOM_1) {
            Hawk.put(prefix + "_background_portrait", backgroundPaths[0]);
            Hawk.put(prefix + "_background_landscape", backgroundPaths[1]);
            Hawk.put(prefix + "_color1", colors[0]);
            Hawk.put(prefix + "_color2", colors[1]);
        }
        Hawk.put("imgbrown", logoPath);
        Hawk.put("colorlogo", logoColor);
        Hawk.put(prefix + "_show_ikama", showIkama);
        // Cleared before going back, so the back callback does not ask to discard changes that
        // were just saved.
        dataChanged = false;
        requireActivity().onBackPressed();
    }

    private void reset() {
        String prefix = theme.name();
        Utils.initConfirmDialog(requireContext(), 0,
                "تأكيد",
                "سيتم حذف جميع الإعدادات الخاصة بالقالب و إعادته للوضع الإفتراضي\n" +
                        "هل أنت متأكد ؟",
                true, true, new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean success) {
                        // Runs only on confirmation; deleting the keys makes the next load fall
                        // back to the Hawk.get defaults.
                        if (success) {
                            if (theme == UITheme.CUSTOM_1) {
                                Hawk.delete(prefix + "_color1");
                                Hawk.delete(prefix + "_color2");
                                Hawk.delete(prefix + "_background_portrait");
                                Hawk.delete(prefix + "_background_landscape");
                            }
                            Hawk.delete("imgbrown");
                            Hawk.delete("colorlogo");
                            Hawk.delete(prefix + "_show_ikama");

                            dataChanged = false;
                            requireActivity().onBackPressed();
                        }
                        super.onSuccessful(success);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // With no edits the press goes straight to the activity. Otherwise a confirm dialog
        // decides, and only a confirmed exit clears dataChanged and goes back, discarding the
        // edits.
        if (!dataChanged) {
            requireActivity().onBackPressed();
        } else {
            Utils.initConfirmDialog(requireContext(), 0, Utils.getString(R.string.exitConfirmation),
                    Utils.getString(R.string.exitConfirm),
                    true, true, new OnSuccessful() {
                        @Override
                        public void onSuccessful(boolean success) {
                            if (success) {
                                dataChanged = false;
                                requireActivity().onBackPressed();
                            }
                            super.onSuccessful(success);
                        }
                    });
        }
    }


    /**
     * The two stored theme colors, color1 and color2, created in loadDefaultValues; selectColor
     * and setButtonColorBackground index it by 0 or 1.
     */
    int[] colors;

    String logoPath = null;
    /**
     * Tint for the logo; null means the logo is drawn in its own colors.
     */
    Integer logoColor;

    /**
     * Shows the tint button and the image only when a logo path is set, and switches the
     * add/remove button's text. The remove-tint button appears only when a tint also exists.
     * SRC_IN paints the logo's visible pixels in the tint color and keeps its shape; without a
     * tint, both the color filter and any tint list are cleared.
     */
    public void loadLogo() {
        if (logoPath == null || logoPath.isEmpty()) {
            btn_logo_color.setVisibility(View.GONE);
            btn_add_or_remove_logo.setText(getString(R.string.logoch));
            iv_logo.setVisibility(View.GONE);
            btn_logo_color_remove.setVisibility(View.GONE);
        } else {
            btn_logo_color.setVisibility(View.VISIBLE);
            btn_add_or_remove_logo.setText(getString(R.string.unlogoch));
            iv_logo.setVisibility(View.VISIBLE);
            iv_logo.setImageURI(Uri.parse(logoPath));
            if (logoColor != null) {
                btn_logo_color_remove.setVisibility(View.VISIBLE);
                iv_logo.setColorFilter(logoColor, PorterDuff.Mode.SRC_IN);
            } else {
                btn_logo_color_remove.setVisibility(View.GONE);
                iv_logo.clearColorFilter();
                iv_logo.setImageTintList(null);
            }
        }
    }

    /**
     * Portrait and landscape image paths; a null entry means the default drawable is shown.
     */
    String[] backgroundPaths = new String[2];

    Dialog loadingDialog;

    /**
     * The arrays are parallel by index: in containers and navigators, 0 is backgrounds, 1 is logo
     * and 2 is colors; in backgrounds and backgroundBtns, 0 is portrait and 1 is landscape.
     */
    public void initView() {
        containers = new ViewGroup[3];
        navigators = new ViewGroup[3];
        containers[0] = rootView.findViewById(R.id.layout_backgroundsContainer);
        containers[1] = rootView.findViewById(R.id.layout_logoContainer);
        containers[2] = rootView.findViewById(R.id.layout_colorsContainer);

        navigators[0] = rootView.findViewById(R.id.layout_addBackground);
        navigators[1] = rootView.findViewById(R.id.layout_addLogo);
        navigators[2] = rootView.findViewById(R.id.layout_addColor);

        colorBtns = new ImageView[2];
        colorBtns[0] = rootView.findViewById(R.id.btn_color_1);
        colorBtns[1] = rootView.findViewById(R.id.btn_color_2);

        backgrounds = new ImageView[2];
        backgrounds[0] = rootView.findViewById(R.id.iv_background_portrait);
        backgrounds[1] = rootView.findViewById(R.id.iv_background_landscape);

        backgroundBtns = new Button[2];
        backgroundBtns[0] = rootView.findViewById(R.id.btn_change_background_portrait);
        backgroundBtns[1] = rootView.findViewById(R.id.btn_change_background_landscape);

        btn_add_or_remove_logo = rootView.findViewById(R.id.btn_add_or_remove_logo);
        btn_logo_color = rootView.findViewById(R.id.btn_logo_color);
        btn_logo_color_remove = rootView.findViewById(R.id.btn_logo_color_remove);
        iv_logo = rootView.findViewById(R.id.iv_logo);

        btn_save = rootView.findViewById(R.id.btn_save);
        btn_reset = rootView.findViewById(R.id.btn_reset);

        sw_show_ikama = rootView.findViewById(R.id.show_ikama_times_button);

    }

    /**
     * Shows the container at itemId, hides the others and gives its navigator the gray background;
     * for example, itemId 2 shows the colors section. An index outside 0 to 2 hides all three.
     */
    public void viewContainer(int itemId) {
        for (int i = 0; i < containers.length; i++) {
            if (itemId == i) {
                navigators[i].setBackgroundResource(R.drawable.button_gray_without_corners_shape);
                containers[i].setVisibility(View.VISIBLE);
            } else {
                navigators[i].setBackgroundResource(0);
                containers[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * The picked color goes into colors[idx] and onto its button; it is stored only when save
     * runs.
     */
    private void selectColor(int idx) {
        new ColorPickerPopup.Builder(requireContext())
                .initialColor(colors[idx]) // Set initial color
                .enableBrightness(true) // Enable brightness slider or not
                .enableAlpha(false) // Enable alpha slider or not
                .okTitle("إختيار")
                .cancelTitle("إالغاء")
                .showIndicator(true)
                .showValue(false)
                .build()
                .show(null, new ColorPickerPopup.ColorPickerObserver() {
                    @Override
                    public void onColorPicked(int color) {
                        dataChanged = true;
                        colors[idx] = color;
                        setButtonColorBackground(idx);
                    }
                });
    }

    public void setButtonColorBackground(int idx) {
        colorBtns[idx].setBackgroundColor(colors[idx]);
    }
}
