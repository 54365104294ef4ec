/*
 * Lists the ikama sounds the user can choose, each implementing IAudio the same way AzanAudio
 * does. Built-in sounds live under the download folder's "ikama" directory, named by ordinal, and
 * CUSTOM reads its path from Hawk under "customIkama". Because the ordinal names both the file and
 * the string array index, the order of constants must stay fixed.
 */
package com.bravonia.alrbea.Enum;

import android.net.Uri;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

public enum IkamaAudio implements IAudio {
    ALERT,
    ALGAZALI,
    HAMAD,
    RASHID,
    ISAM,
    MEDHAT,
    CUSTOM;

    @Override
    public String getName() {
        // ALERT has its own string. Others read index ordinal - 1, so ISAM (4) reads entry 3 and
        // CUSTOM (6) reads entry 5.
        return ordinal() == 0 ? Utils.getString(R.string.audio_alert) : Utils.getStringArray(R.array.prayer_ikama_sound)[ordinal() - 1];
    }

    @Override
    public String getPath() {
        if (this == CUSTOM) return Hawk.get("customIkama", "");
        // For example MEDHAT (5) maps to the download path plus "/ikama/5".
        return Utils.getDownloadPath() + "/ikama/" + ordinal();
    }

    @Override
    public int getOrdinal() {
        return ordinal();
    }

    @Override
    public String getURL() {
        // ALERT has no case and falls to default, so ALERT and CUSTOM both return an empty URL.
        switch (this) {
            case CUSTOM:
                return "";
            case ALGAZALI:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/IkamaMp3%2Fikama_algazali.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case HAMAD:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/IkamaMp3%2Fhamad_eldugairy.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case ISAM:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/IkamaMp3%2Fisam_bukhari.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case MEDHAT:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/IkamaMp3%2Fmidhat_ramadan.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case RASHID:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/IkamaMp3%2Frashid_meshari.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            default:
                return "";
        }
    }

    @Override
    public Uri getUri() {
        // Parsed from getPath, so CUSTOM yields whatever path was saved in Hawk.
        return Uri.parse(getPath());
    }
}
