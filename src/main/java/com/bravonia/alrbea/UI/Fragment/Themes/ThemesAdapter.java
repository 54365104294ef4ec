/*
 * Binds a list of theme entries into RecyclerView rows and keeps one selected position that every
 * row holder shares. Tapping a row or its image records that position, reports it through the
 * callback and redraws all rows so the highlight moves. When the selected row is at position 6, 8
 * or 10, buttons let the user pick a PNG logo, clear it, or pick a logo color. The logo path is
 * stored under "imgbrown" in both Hawk and a private SharedPreferences file. A download button
 * fetches two background images with PRDownloader while a progress dialog, built lazily per
 * holder, shows the percent.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.ThemeAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ThemeViewHolder> {

    /**
     * Used as the log tag and also as the identifier passed to the callback's onItemClick, so the
     * receiver can tell that the click came from this adapter.
     */
    public static final String TAG = "ThemesAdapter";

    /**
     * The caller's list is stored by reference, so add, addAll and clear change that same list.
     */
    private List<ThemeAlrabeeaTimes> arrayListItem;

    private Context context;
    /**
     * Index of the highlighted row. The constructor sets -1, which no position equals, so no row
     * starts selected. Row taps change it, and so does setThemeSelectedPosition.
     */
    private int themeSelectedPosition;
    private LayoutInflater layoutInflater;
    private AdapterCallback mCallback;

    public ThemesAdapter(Context context, List<ThemeAlrabeeaTimes> mArrayListItem, AdapterCallback mCallback) {
        this.context = context;
        this.arrayListItem = mArrayListItem;
        this.mCallback = mCallback;
        themeSelectedPosition = -1;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (Utils.isLandscape(context)) {
            view = layoutInflater.inflate(R.layout.layout_list_item_theme_land, viewGroup, false);
        } else {
            view = layoutInflater.inflate(R.layout.layout_list_item_theme, viewGroup, false);
        }
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder themeViewHolder, int position) {
        themeViewHolder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    /**
     * Null is ignored. The old size becomes the new index: with 3 items, the added one lands at
     * index 3.
     */
    public void add(ThemeAlrabeeaTimes addedItem) {
        if (addedItem == null) {
            return;
        }

        int index = arrayListItem.size();
        arrayListItem.add(addedItem);
        notifyItemInserted(index);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without any notification. Otherwise the inserted range starts at
     * the old size: 5 existing items plus 2 added notifies positions 5 and 6.
     */
    public void addAll(List<ThemeAlrabeeaTimes> addedItems) {
        if (addedItems == null || addedItems.size() == 0) {
            return;
        }
        int index = arrayListItem.size();
        arrayListItem.addAll(addedItems);
        notifyItemRangeInserted(index, addedItems.size());
        notifyDataSetChanged();
    }

    public void clear() {
        arrayListItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions, including -1, return null instead of throwing.
     */
    public ThemeAlrabeeaTimes getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return arrayListItem.get(position);
        }
        return null;
    }


    /**
     * No redraw is triggered here, so rows already bound keep their old highlight until the
     * adapter is notified.
     */
    public void setThemeSelectedPosition(int themeSelectedPosition) {
        this.themeSelectedPosition = themeSelectedPosition;
    }


    /**
     * Not static, so each holder reads the adapter's context, list, selection and callback
     * directly.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout themeConstraintLayout;
        private ImageView imageThemeImageView;
        GifImageView gifImageView;
        private ImageView selectedThemeImageView;
        private TextView selectedThemeTextView;
        private RadioButton checkThemeRadioButton;

        private TextView textViewProgressDialog, textViewProgressDialog1;
        /**
         * The dialog and its views stay null until initLinerProgressDialog runs, which
         * downloadFile does on first use.
         */
        private Dialog linerProgressDialog;
        private ProgressBar progressBarProgressDialog;
        private Button logoButton, downloadButton;

        private Button unlogoButton;
        private Button colorButton;
        int DefaultColor;

        /**
         * Opened once per holder. onBind reads "imgbrown" from it to decide whether the clear and
         * color buttons appear.
         */
        SharedPreferences sharedPreferences;


        public ThemeViewHolder(View itemView) {
            super(itemView);
            themeConstraintLayout = itemView.findViewById(R.id.theme_ConstraintLayout_ThemeViewHolder);
            gifImageView = itemView.findViewById(R.id.loadingann);
            imageThemeImageView = itemView.findViewById(R.id.imageTheme_ImageView_ThemeViewHolder);
            selectedThemeImageView = itemView.findViewById(R.id.selectedTheme_View_ThemeViewHolder);
            selectedThemeTextView = itemView.findViewById(R.id.selectedTheme_TextView_ThemeViewHolder);
            checkThemeRadioButton = itemView.findViewById(R.id.checkTheme_RadioButton_ThemeViewHolder);
            logoButton = itemView.findViewById(R.id.logo_ThemeViewHolder);
            downloadButton = itemView.findViewById(R.id.logo_ThemeViewHolderdownload);
            unlogoButton = itemView.findViewById(R.id.unlogo_ThemeViewHolder);
            colorButton = itemView.findViewById(R.id.color_ThemeViewHolder);

            sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        }

        @SuppressLint("InflateParams")
        public void initLinerProgressDialog() {
            // Inflated with a null parent because the dialog supplies its own window.
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog_liner_progress_bar,
                    null, false);
            textViewProgressDialog = layout.findViewById(R.id.progress_TextView_LinerProgressDialog);
            textViewProgressDialog1 = layout.findViewById(R.id.loading_TextView_LinerProgressDialog);
            textViewProgressDialog1.setText("جاري التنزيل و يرجى الانتظار لحين اكتمال التنزيلات ...");
            progressBarProgressDialog = layout.findViewById(R.id.progress_ProgressBar_LinerProgressDialog);
            // Back and outside taps cannot close it; only the end of a download dismisses it.
            linerProgressDialog = new Dialog(context, R.style.LoadingDialogStyle);
            linerProgressDialog.setContentView(layout);
            linerProgressDialog.setCancelable(false);
        }

        /**
         * Stores the chosen path under "imgbrown" in Hawk and in the holder's preferences.
         * commit() writes synchronously, so the value is already there when rows are next bound.
         * The context parameter is not used.
         */
        private void saveLogoPath(Context context, String  path) {
            Hawk.put("imgbrown", path.toString());
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("imgbrown", path.toString());
            editor.commit();
        }


        /**
         * Every visibility state is set again on each call because holders are recycled. A holder
         * that once showed the selected row must hide its buttons when it is rebound to another
         * row.
         */
        public void onBind(final int position) {
            final ThemeAlrabeeaTimes themeAlrabeeaTimes = arrayListItem.get(position);
            try {
                // A Themekey of 0 shows the static image, and 1 shows the GIF view and hides the
                // static one. Any other value leaves both views as they were. Exceptions, such as
                // one from a bad resource id, are logged so that binding goes on.
                if (Hawk.get("Themekey", 0) == 0) {
                    imageThemeImageView.setImageResource(themeAlrabeeaTimes.getImageResourcesId());
                } else if (Hawk.get("Themekey", 0) == 1) {
                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setImageResource(themeAlrabeeaTimes.getImageResourcesId());
                    imageThemeImageView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage());
                e.printStackTrace();
            }
            // The radio button is hidden for every row, yet its checked state is still kept in
            // step with the selection below.
            checkThemeRadioButton.setVisibility(View.GONE);


            if (themeSelectedPosition == position) {
                selectedThemeImageView.setVisibility(View.VISIBLE);
                selectedThemeTextView.setVisibility(View.VISIBLE);
                checkThemeRadioButton.setChecked(true);

                // Only these themes support a custom logo
                if (themeSelectedPosition == 6 || themeSelectedPosition == 8 || themeSelectedPosition == 10) {
                    logoButton.setVisibility(View.VISIBLE);
                    if (sharedPreferences.getString("imgbrown", null) != null) {
                        unlogoButton.setVisibility(View.VISIBLE);
                        colorButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                selectedThemeImageView.setVisibility(View.GONE);
                selectedThemeTextView.setVisibility(View.GONE);
                logoButton.setVisibility(View.GONE);
                unlogoButton.setVisibility(View.GONE);
                colorButton.setVisibility(View.GONE);
                checkThemeRadioButton.setChecked(false);
            }

            // Tapping the row that is already selected does nothing. Otherwise the callback fires
            // first. The redraw is posted to the main looper, so it runs after this click handler
            // returns instead of during it.
            themeConstraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != themeSelectedPosition) {
                        themeSelectedPosition = position;
                        if (mCallback != null) {
                            mCallback.onItemClick(position, ThemesAdapter.TAG);
                        }
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
            // Opens a file chooser limited to files with the png extension. On a choice the path
            // is saved, and the clear and color buttons are shown at once without waiting for a
            // rebind.
            logoButton.setOnClickListener(view -> {
                new ChooserDialog(context)
                        .withFilter(false, false, "png")
                        .withChosenListener(new ChooserDialog.Result() {
                            @Override
                            public void onChoosePath(String path, final File pathFile) {
                                saveLogoPath(context, path);
                                 unlogoButton.setVisibility(View.VISIBLE);
                                    colorButton.setVisibility(View.VISIBLE);

                            }
                        })
                        .withOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                Log.d("CANCEL", "CANCEL");

                                dialog.cancel();
                            }
                        })
                        .build()
                        .show();


            });
            // Stores null under "imgbrown" in both stores. With no string stored, the getString
            // check in onBind keeps the clear and color buttons hidden on later binds. The logo
            // button stays visible so a new file can be chosen.
            unlogoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Hawk.put("imgbrown", null);
                    final SharedPreferences sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("imgbrown", null);
                    editor.commit();
                    unlogoButton.setVisibility(View.GONE);
                    logoButton.setVisibility(View.VISIBLE);
                    colorButton.setVisibility(View.GONE);

                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when "appTheme" in Hawk equals 4; when it is unset the default is
                    // 9, so nothing happens. Both files go into folder 4, one the portrait
                    // background and one the landscape. The two downloads run at once and share
                    // one dialog, so it closes when the first of them ends.
                    if (Hawk.get("appTheme", 9) == 4) {
                        downloadFile("https://storage.example/thame/4/img_background_blue.jpg?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER", "img_background_blue.jpg", 4);
                        downloadFile("https://storage.example/thame/4/img_background_blue_landscape.jpg?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER", "img_background_blue_landscape.jpg", 4);
                    }
                }
            });

            colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens at color 0 with a circular wheel of density 12. Only the OK
                    // button stores anything, writing the picked color under "colorlogo". Live
                    // selection and cancel leave the stored value unchanged.
                    ColorPickerDialogBuilder
                            .with(context)
                            .setTitle("Choose color")
                            .initialColor(0)
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {


                                }
                            })
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                                    Hawk.put("colorlogo", color);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .build()
                            .show();
                }
            });
            // Does the same as a row tap, with two differences. It redraws synchronously before
            // calling the callback, and at position 6 it shows the logo button at once. The rebind
            // then applies the full visibility rules for positions 6, 8 and 10.
            imageThemeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != themeSelectedPosition) {
                        themeSelectedPosition = position;
                        if (themeSelectedPosition == 6) {
                            logoButton.setVisibility(View.VISIBLE);

                        }


                        notifyDataSetChanged();
                        if (mCallback != null) {
                            mCallback.onItemClick(position, ThemesAdapter.TAG);
                        }

                    }

                }
            });


        }

        // Downloads a file into <external storage>/<folderno>/ while showing the progress dialog
        private void downloadFile(String url, final String fileName, int folderno) {
            // The target folder is the external storage root plus the folder number, so a folderno
            // of 4 gives <root>/4/.
            String dirPath = Environment.getExternalStorageDirectory() + "/" + folderno + "/";
            // The dialog is built on the first download and reused for later ones by the same
            // holder.
            if (linerProgressDialog == null) {
                initLinerProgressDialog();
            }
            linerProgressDialog.show();
            PRDownloader.download(url, dirPath, fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                            // Integer percent computed in long arithmetic, multiplying before
                            // dividing so small ratios are not cut to 0. For example, 512 of 2048
                            // bytes gives 51200 / 2048 = 25. The long product also keeps large
                            // byte counts from overflowing an int.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            textViewProgressDialog.setText(String.valueOf((int) progressPercent));

                            progressBarProgressDialog.setProgress((int) progressPercent);

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Completion and error are the only places that close the dialog,
                            // since it cannot be canceled by the user.
                            linerProgressDialog.dismiss();

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            linerProgressDialog.dismiss();
                        }
                    });

        }
    }

}
