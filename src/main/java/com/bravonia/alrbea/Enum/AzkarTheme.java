package com.bravonia.alrbea.Enum;

import com.bravonia.alrbea.AppController;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;

import java.io.File;

public enum AzkarTheme {
    FIRST(R.drawable.y1, R.drawable.y1l),
    SECOND(R.drawable.y2, R.drawable.y2l),
    THIRD(R.drawable.y3, R.drawable.y3l);

    public final int portGif, landGif;

    AzkarTheme(int portGif, int landGif) {
        this.portGif = portGif;
        this.landGif = landGif;
    }

    public boolean isDownloaded() {
        // A theme counts as downloaded only when y.gif exists as a regular file in its directory.
        return new File(getDir(), "y.gif").isFile();
    }

    public File getDir() {
        // Keyed by ordinal: SECOND resolves to "<files dir>/athkar/1/". AppController.baseContext
        // must already be set.
        return new File(AppController.baseContext.getFilesDir() + "/athkar/" + ordinal() + "/");
    }

    /**
     * check this azkar theme is the one selected in current
     * @return true if the selected azkar theme.
     */
    public boolean isActive() {
        return this == Utils.getCurrentAzkarTheme();
    }
}
