/*
 * Fills one row of a list of built-in themes, showing a preview image and letting the user attach
 * a logo and pick its colour. Bind turns the row position into a theme number. setVisibility then
 * chooses the markers and buttons from the Hawk keys appTheme and imgbrown, and loadBackground
 * picks the portrait or landscape preview. The click handlers write imgbrown and colorlogo back to
 * Hawk and toggle the same buttons that setVisibility sets, so the stored values and the row stay
 * in step.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.UITheme;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import pl.droidsonroids.gif.GifImageView;

import top.defaults.colorpicker.ColorPickerPopup;

public class ChangeThemeHolder extends RecyclerView.ViewHolder {
    public ImageView imageThemeImageView;
    GifImageView gifImageView;
    public ImageView selectedThemeImageView;
    /**
     * Set by Bind. loadBackground reads it to test orientation, so it is null until the first
     * Bind.
     */
    AppCompatActivity activity;
    private ConstraintLayout themeConstraintLayout;
    private TextView selectedThemeTextView;
    private RadioButton checkThemeRadioButton;
    private Button logoButton;
    private Button downloadButton;
    private Button unlogoButton;
    private Button colorButton;
    private Button customizeButton;
    private ImageLoader imageLoader;

    /**
     * Looks up the row views once per holder. RecyclerView reuses the holder for other rows, so
     * nothing here depends on which theme is shown.
     */
    public ChangeThemeHolder(View itemView) {
        super(itemView);
        themeConstraintLayout = itemView.findViewById(R.id.theme_ConstraintLayout_ThemeViewHolder);
        imageThemeImageView = itemView.findViewById(R.id.imageTheme_ImageView_ThemeViewHolder);
        gifImageView = itemView.findViewById(R.id.loadingann);
        selectedThemeImageView = itemView.findViewById(R.id.selectedTheme_View_ThemeViewHolder);
        selectedThemeTextView = itemView.findViewById(R.id.selectedTheme_TextView_ThemeViewHolder);
        checkThemeRadioButton = itemView.findViewById(R.id.checkTheme_RadioButton_ThemeViewHolder);
        logoButton = itemView.findViewById(R.id.logo_ThemeViewHolder);
        downloadButton = itemView.findViewById(R.id.logo_ThemeViewHolderdownload);
        unlogoButton = itemView.findViewById(R.id.unlogo_ThemeViewHolder);
        colorButton = itemView.findViewById(R.id.color_ThemeViewHolder);
        customizeButton = itemView.findViewById(R.id.customize_ThemeViewHolder);
    }

    /**
     * Takes a zero-based position and binds the row for position plus one, so position 0 becomes
     * theme 1 and position 12 becomes theme 13, the only theme with the Customize button.
     * Listeners are set again on each call, so a recycled row never keeps the handlers of the
     * theme it showed before.
     */
    public void Bind(int currentSelectedTheme, AppCompatActivity activity) {
        this.activity = activity;
        currentSelectedTheme += 1;
        // A lambda can capture only an effectively final local, and currentSelectedTheme was
        // reassigned above, so this copy is needed.
        int finalCurrentSelectedTheme = currentSelectedTheme;
        // Visibility is decided first, and its result determines which of the buttons wired below
        // can be clicked at all.
        setVisibility(currentSelectedTheme);
        loadBackground(currentSelectedTheme);
        logoButton.setOnClickListener(view -> {
            // The chooser accepts only png files. Picking one stores its path as the logo and
            // swaps the logo button for the unlogo button. The colour button appears only when the
            // row is not theme 13, which matches setVisibility: it keeps every logo control hidden
            // for that theme.
            new ChooserDialog(activity)
                    .withFilter(false, false, "png")
                    .withChosenListener((path, pathFile) -> {
                        Hawk.put("imgbrown", path);
                        logoButton.setVisibility(View.GONE);
                        unlogoButton.setVisibility(View.VISIBLE);
                        if (finalCurrentSelectedTheme != 13)
                            colorButton.setVisibility(View.VISIBLE);

                    })
                    .withOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling only logs and closes the dialog, and imgbrown keeps its
                            // earlier value.
                            Log.d("CANCEL", "CANCEL");
                            dialog.cancel();
                        }
                    })
                    .build()
                    .show();
        });
        unlogoButton.setOnClickListener(view -> {
            // Stores null for imgbrown and restores the button set that setVisibility shows for
            // the active theme when imgbrown is null.
            Hawk.put("imgbrown", null);
            unlogoButton.setVisibility(View.GONE);
            logoButton.setVisibility(View.VISIBLE);
            colorButton.setVisibility(View.GONE);

        });
        colorButton.setOnClickListener(view -> {
            // Opens with the last saved logo colour, or 0 if none was saved. Only a confirmed pick
            // reaches onColorPicked and overwrites colorlogo.
            new ColorPickerPopup.Builder(activity)
                    .initialColor(Hawk.get("colorlogo", 0)) // Set initial color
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
                            Hawk.put("colorlogo", color);
                        }
                    });
        });
        customizeButton.setOnClickListener(view -> {
            // Opens the custom theme editor fragment for CUSTOM_1 through Utils.loadFragment.
            Utils.loadFragment(new CustomTheme(UITheme.CUSTOM_1), activity, 0);
        });

    }


    /**
     * Customize is hidden first so a recycled row never keeps it. Only theme 13, while it is the
     * stored "appTheme", shows it; theme 13 never shows the logo buttons.
     */
    private void setVisibility(int currentSelectedTheme) {
        customizeButton.setVisibility(View.GONE);
        if (currentSelectedTheme == 13) {
            colorButton.setVisibility(View.GONE);
            logoButton.setVisibility(View.GONE);
            unlogoButton.setVisibility(View.GONE);
            if (Hawk.get("appTheme", -1) == currentSelectedTheme) {
                customizeButton.setVisibility(View.VISIBLE);
                selectedThemeImageView.setVisibility(View.VISIBLE);
                selectedThemeTextView.setVisibility(View.VISIBLE);
                selectedThemeTextView.setText("مفعل");
            } else {
                selectedThemeImageView.setVisibility(View.GONE);
                selectedThemeTextView.setVisibility(View.GONE);
            }
        } else if (Hawk.get("appTheme", -1) == currentSelectedTheme) {
            selectedThemeImageView.setVisibility(View.VISIBLE);
            selectedThemeTextView.setVisibility(View.VISIBLE);
            selectedThemeTextView.setText("مفعل");
            if (Hawk.get("imgbrown", null) != null) {
                unlogoButton.setVisibility(View.VISIBLE);
                colorButton.setVisibility(View.VISIBLE);
                logoButton.setVisibility(View.GONE);

            } else {
                unlogoButton.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                logoButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Inactive rows hide every logo control, so these controls appear only on the row of
            // the theme in use.
            unlogoButton.setVisibility(View.GONE);
            colorButton.setVisibility(View.GONE);
            logoButton.setVisibility(View.GONE);
            selectedThemeImageView.setVisibility(View.GONE);
            selectedThemeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the preview drawable for theme numbers 1 to 13, using the _land variant when
     * Utils.isLandscape reports landscape; for example, value 4 in landscape gives
     * img_theme_blue_land. Any other value matches no case and leaves the previous image, which on
     * a recycled row belongs to another theme. This method reads the activity field, so Bind must
     * have run first.
     */
    public void loadBackground(int value) {
        boolean isLand = Utils.isLandscape(activity);

        switch (value) {

            case 1:
                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_brown_land : R.drawable.img_theme_brown);
                break;
            case 2:
                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_dark_green_land : R.drawable.img_theme_dark_green);
                break;
            case 3:
                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_dark_gray_land : R.drawable.img_theme_dark_gray);
                break;
            case 4:
                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_blue_land : R.drawable.img_theme_blue);
                break;
            case 5:
                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_red_land : R.drawable.img_theme_red);
                break;
            case 6:
                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_green_land : R.drawable.img_theme_green);
                break;
            case 7:
                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_brown_new_land : R.drawable.img_theme_brown_new);
                break;
            case 8:
                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_blue_new_land : R.drawable.img_theme_blue_new);
                break;
            case 9:

                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_white_land : R.drawable.img_theme_white);
                break;
            case 10:

                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_blue_lett_land : R.drawable.img_theme_blue_lett);
                break;
            case 11:

                imageThemeImageView.setImageResource(isLand ? R.drawable.img_theme_white_new_land : R.drawable.img_theme_white_new);
                break;
            case 12:

                imageThemeImageView.setImageResource(isLand ? R.drawable.theme_brown_3_landscape : R.drawable.theme_brown_3_portirait);
                break;

            case 13:

                // Theme 13 shows the custom theme background instead of a fixed palette preview.
                imageThemeImageView.setImageResource(isLand ? R.drawable.bg_custom_theme_land : R.drawable.bg_custom_theme);
                break;
        }

    }
}
