/*
 * Binds one tile in the UI theme list, either a built-in UITheme with bundled preview images or a
 * ThemeModel fetched remotely, which is always shown as CUSTOM_FIREBASE. Tapping the image selects
 * the theme. Built-in themes are selected at once. A remote theme first has its four background
 * images downloaded into a shared folder, and its settings are then written to Hawk under keys
 * prefixed with the theme name. Remote models sit at adapter positions after CUSTOM_FIREBASE's
 * ordinal, so position minus that ordinal is the stored remote index that marks the active remote
 * tile. The customize button opens CustomTheme for the bound theme.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.UITheme;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.BaseAppCompatActivity;
import com.bravonia.alrbea.Utils;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

public class ChangeThemeNewHolder extends RecyclerView.ViewHolder{

    ImageView background_iv;
    View selected_tv;
    Button customize_btn;

    UITheme theme;
    ThemeModel themeModel;
    BaseAppCompatActivity activity;

    public ChangeThemeNewHolder(@NonNull View itemView) {
        super(itemView);

        background_iv = itemView.findViewById(R.id.imageTheme_ImageView_ThemeViewHolder);
        selected_tv = itemView.findViewById(R.id.selectedTheme_View_ThemeViewHolder);
        customize_btn = itemView.findViewById(R.id.customize_ThemeViewHolder);

        setAction();
    }

    private void setAction(){
        // Listeners are set once in the constructor and read theme and activity at click time, so
        // they follow whatever Bind stored last.
        background_iv.setOnClickListener(view -> downloadAllFiles());
        customize_btn.setOnClickListener( view -> Utils.loadFragment(new CustomTheme(theme), activity, 0));
    }

    //region downloading
    volatile int currentDownloads = 0, failedDownloads = 0;
    /**
     * Set only by the ThemeModel overload of Bind, so it can be null for built-in tiles; every use
     * checks for that.
     */
    Dialog loadingDialog = null;

    private void downloadAllFiles() {
        // Tapping the already selected tile does nothing.
        if (isActive())
            return;

        if (loadingDialog != null)
            loadingDialog.show();

        if (theme == UITheme.CUSTOM_FIREBASE) {
            // All four files are counted before the first download begins, so a quick callback
            // cannot bring the count to zero early.
            currentDownloads = 4;
            failedDownloads = 0;
            // Every remote theme uses the same folder and file names, so downloading one replaces
            // the images of any remote theme fetched before.
            String path = Utils.getDownloadPath() + "/theme_model/";
            downloadFile(themeModel.bg_port, path, "port.png");
            downloadFile(themeModel.bg_land, path, "land.png");
            downloadFile(themeModel.bg_date_port, path, "date_port.png");
            downloadFile(themeModel.bg_date_land, path, "date_land.png");
        } else {
            selectAsDefaultTheme();
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    }

    private void downloadFile(String url, String path, String fileName) {
        PRDownloader.download(url, path, fileName)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Success and error both count down, and the batch ends when the count
                        // reaches zero. E.g. if one of four fails, the count goes 4, 3, 2, 1, 0
                        // and downloadEnded sees failedDownloads = 1.
                        currentDownloads--;
                        if (currentDownloads <= 0)
                            downloadEnded();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // server errors carry no connection exception
                        if (error.getConnectionException() != null)
                            error.getConnectionException().printStackTrace();
                        currentDownloads--;
                        // Failures are tallied for downloadEnded to report, and they still count
                        // down so that a failure does not stall the batch.
                        failedDownloads++;
                        if (currentDownloads <= 0)
                            downloadEnded();
                    }
                });
    }

    private void downloadEnded() {
        // On any failure the theme is not selected and nothing is written; an alert and a toast
        // report it.
        if (failedDownloads > 0) {
            Utils.showFailAlert(activity, "خطأ", "فشل تحميل ملفات القالب");
            Toast.makeText(activity.getBaseContext(), "فشل تحميل ملفات القالب", Toast.LENGTH_LONG).show();
        } else {
            String path = Utils.getDownloadPath() + "/theme_model/";

            String tname = theme.name();

            // Keys are prefixed with theme.name(), here CUSTOM_FIREBASE, so they hold the settings
            // of whichever remote theme was downloaded last. color1 and color2 must be strings
            // Color.parseColor accepts, such as #RRGGBB, or it throws here before selection.
            Hawk.put(tname + "_show_ikama", themeModel.showIkama);
            Hawk.put(tname + "_move_date_to_up", themeModel.move_date_to_up);
            Hawk.put(tname + "_color1", Color.parseColor(themeModel.color1));
            Hawk.put(tname + "_color2", Color.parseColor(themeModel.color2));
            Hawk.put(tname + "_background_portrait", path + "port.png");
            Hawk.put(tname + "_background_landscape", path + "land.png");
            Hawk.put(tname + "_date_background_portrait", path + "date_port.png");
            Hawk.put(tname + "_date_background_landscape", path + "date_land.png");

            selectAsDefaultTheme();
        }

        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
    //endregion

    private void selectAsDefaultTheme() {
        UITheme currentTheme = Utils.getCurrentTheme();
        // The old position follows the list layout: a built-in theme's position is its ordinal,
        // and a remote one adds the stored remote index.
        int oldPosition = currentTheme.ordinal();
        if (currentTheme == UITheme.CUSTOM_FIREBASE)
            oldPosition += Utils.getCurrentFirebaseThemeIndex();
        Utils.setCurrentTheme(theme);

        // E.g. if CUSTOM_FIREBASE had ordinal 14 and this tile sat at position 16, remote index 2
        // would be stored.
        if (theme == UITheme.CUSTOM_FIREBASE)
            Utils.setCurrentFirebaseThemeIndex(getAbsoluteAdapterPosition() - theme.ordinal());

        RecyclerView.Adapter adapter = getBindingAdapter();
        if (adapter != null) {
            // Redraws the previous and new tiles so that only the new one shows the selected mark.
            adapter.notifyItemChanged(oldPosition);
            adapter.notifyItemChanged(getAbsoluteAdapterPosition());
        }
    }

    public void Bind(UITheme uiTheme, AppCompatActivity appCompatActivity) {
        activity = (BaseAppCompatActivity) appCompatActivity;
        theme = uiTheme;
        loadBackground();
        setVisibility();
    }

    public void Bind(ThemeModel themeModel, Dialog loadingDialog, AppCompatActivity appCompatActivity) {
        activity = (BaseAppCompatActivity) appCompatActivity;
        theme = UITheme.CUSTOM_FIREBASE;
        this.themeModel = themeModel;
        this.loadingDialog = loadingDialog;
        loadBackground();
        setVisibility();
    }

    private void loadBackground() {
        // Built-in themes map to bundled drawables for the current orientation; anything else is
        // treated as remote.
        boolean isLand = activity.isLandscape();
        int imgRes;
        switch (theme) {
            case GREEN:
                imgRes = isLand ? R.drawable.img_theme_green_land : R.drawable.img_theme_green;
                break;
            case RED:
                imgRes = isLand ? R.drawable.img_theme_red_land : R.drawable.img_theme_red;
                break;
            case BLUE:
                imgRes = isLand ? R.drawable.img_theme_blue_land : R.drawable.img_theme_blue;
                break;
            case DARK_GRAY:
                imgRes = isLand ? R.drawable.img_theme_dark_gray_land : R.drawable.img_theme_dark_gray;
                break;
            case DARK_GREEN:
                imgRes = isLand ? R.drawable.img_theme_dark_green_land : R.drawable.img_theme_dark_green;
                break;
            case BROWN:
                imgRes = isLand ? R.drawable.img_theme_brown_land : R.drawable.img_theme_brown;
                break;
            case BROWN_NEW:
                imgRes = isLand ? R.drawable.img_theme_brown_new_land : R.drawable.img_theme_brown_new;
                break;
            case BLUE_NEW:
                imgRes = isLand ? R.drawable.img_theme_blue_new_land : R.drawable.img_theme_blue_new;
                break;
            case WHITE:
                imgRes = isLand ? R.drawable.img_theme_white_land : R.drawable.img_theme_white;
                break;
            case BLUE_LET:
                imgRes = isLand ? R.drawable.img_theme_blue_lett_land : R.drawable.img_theme_blue_lett;
                break;
            case NEW_GREEN:
                imgRes = isLand ? R.drawable.img_theme_new_green_land : R.drawable.img_theme_new_green;
                break;
            case WHITE_NEW:
                imgRes = isLand ? R.drawable.img_theme_white_new_land : R.drawable.img_theme_white_new;
                break;
            case BROWN_NEW_3:
                imgRes = isLand ? R.drawable.theme_brown_3_landscape : R.drawable.theme_brown_3_portirait;
                break;
            case CUSTOM_1:
                imgRes = isLand ? R.drawable.bg_custom_theme_land : R.drawable.bg_custom_theme;
                break;
            default:
                // Clears any background left from a previous bind, then loads the remote preview
                // URL; themeModel must be set, as the ThemeModel overload of Bind does.
                background_iv.setBackgroundResource(0);
                Picasso.get().load(isLand ? themeModel.bg_temp_land : themeModel.bg_temp_port).into(background_iv);
                return;
        }
        Picasso.get().load(imgRes).into(background_iv);
    }

    private void setVisibility() {
        selected_tv.setVisibility(isActive() ? View.VISIBLE : View.GONE);
    }

    private boolean isActive() {
        // A remote theme is active only when CUSTOM_FIREBASE is current and this tile's position
        // matches the stored remote index; a built-in one only needs to be current.
        if(!theme.isActive())
            return false;
        if (theme == UITheme.CUSTOM_FIREBASE) {
            return theme.ordinal() + Utils.getCurrentFirebaseThemeIndex() == getAbsoluteAdapterPosition();
        }
        return true;
    }
}
