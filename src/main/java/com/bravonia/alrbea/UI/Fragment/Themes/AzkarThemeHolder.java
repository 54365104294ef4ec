/*
 * Binds one AzkarTheme tile and handles taps on it. A theme that is not yet downloaded has its
 * files fetched from a Firebase Storage folder named after its ordinal, while a downloaded one
 * becomes the current theme. Bind must run before any tap, since the tap and download paths use
 * the theme, activity and loading dialog it stores. Adapter positions are taken to equal theme
 * ordinals, which is how the previous and new tiles are redrawn.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.Enum.AzkarTheme;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class AzkarThemeHolder extends RecyclerView.ViewHolder {
    GifImageView gif;
    TextView tvState;

    AzkarTheme theme;
    Activity activity;
    Dialog loadingDialog;

    public AzkarThemeHolder(@NonNull View itemView) {
        super(itemView);
        tvState = itemView.findViewById(R.id.tv);
        gif = itemView.findViewById(R.id.gif);
        itemView.setOnClickListener(this::click);
    }

    /**
     * Taps on the active theme do nothing. After a download only this tile is redrawn; a later tap
     * on it is what makes it current.
     */
    private void click(View view) {
        if (theme.isActive())
            return;
        if (!theme.isDownloaded())
            download();
        else {
            // The old ordinal is read before the change so that both the previously current tile
            // and this one get redrawn.
            int old = Utils.getCurrentAzkarTheme().ordinal();
            Utils.setCurrentAzkarTheme(theme);
            notifyItem(old);
            notifyItem();
        }
    }

    void notifyItem() {
        notifyItem(theme.ordinal());
    }

    void notifyItem(int ord) {
        // A holder not attached to an adapter has nothing to notify.
        if (getBindingAdapter() == null)
            return;
        getBindingAdapter().notifyItemChanged(ord);
    }

    //region Downloading
    volatile int currentDownloads = 0, failedDownloads = 0;

    private void download() {
        // Counters are reset for each download so that an earlier attempt's failures do not carry
        // over.
        currentDownloads = failedDownloads = 0;
        loadingDialog.show();
        FirebaseStorage.getInstance().getReference()
                .child(ConstantsOfApp.AzkarRef + theme.ordinal())
                .listAll()
                .addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        startDownloads(task1.getResult().getItems());
                    } else {
                        // If the folder cannot be listed, no file is fetched and the failure alert
                        // is shown.
                        loadingDialog.dismiss();
                        failed();
                    }
                });

    }

    private void failed() {
        Utils.showFailAlert(activity, Utils.getString(R.string.there_is_a_problem),
                Utils.getString(R.string.try_again));
    }

    private void startDownloads(List<StorageReference> refs) {
        // Set to the full count before any transfer starts, so an early completion cannot bring it
        // to zero. An empty folder has nothing to wait for, so it ends at once.
        currentDownloads = refs.size();
        if (currentDownloads == 0)
            endDownloads();
        for (StorageReference ref : refs) {
            // Each remote file keeps its name inside the theme's directory.
            File file = new File(theme.getDir(), ref.getName());
            Utils.createFile(file);
            ref.getFile(file)
                    .addOnCompleteListener(task1 -> {
                        // Every transfer, failed or not, counts down, and the last one to finish
                        // ends the batch. E.g. with 3 files and 1 failure the count goes 3, 2, 1,
                        // 0, and endDownloads sees failedDownloads = 1 and shows the alert.
                        if (!task1.isSuccessful())
                            failedDownloads++;
                        currentDownloads--;
                        if (currentDownloads == 0)
                            endDownloads();
                    });
        }
    }

    private void endDownloads() {
        loadingDialog.dismiss();
        if (failedDownloads > 0)
            failed();
        else notifyItem();
    }
    //endregion

    public void Bind(AzkarTheme th, Activity activity, Dialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        theme = th;
        boolean isLand = Utils.isLandscape();
        gif.setBackgroundResource(isLand ? th.landGif : th.portGif);
        // holders are recycled, so a previously hidden state label must be shown again
        tvState.setVisibility(View.VISIBLE);
        // A missing theme shows the download label and an active one the enable label; a
        // downloaded but inactive theme shows no label.
        if (!th.isDownloaded())
            tvState.setText(Utils.getString(R.string.download));
        else if (th.isActive())
            tvState.setText(Utils.getString(R.string.enable));
        else
            tvState.setVisibility(View.GONE);
    }
}
