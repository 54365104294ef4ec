/*
 * Lists the azan sounds the user can choose, each implementing IAudio: a display name from string
 * resources, a local file path, a remote URL and a Uri built from that path. Built-in sounds are
 * stored under the download folder by ordinal, while CUSTOM points at a path saved in Hawk. The
 * ordinal ties all of these together, so reordering or inserting constants shifts file names and
 * the name array index.
 */
package com.bravonia.alrbea.Enum;

import android.net.Uri;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

public enum AzanAudio implements IAudio {
    ALERT,
    ISLAM_SUBHI,
    AHMED_DOQIRY,
    SAID_NUGSHIBANDI,
    ABDALLAH_EL_ZILAY,
    ABDALMAGEED_EL_SERIEHI,
    MOHAMMED_FAROG,
    MUSHARI_EL_AFFASY,
    WADIA_EL_YAMANY,
    CUSTOM;


    @Override
    public String getName() {
        // ALERT has its own string; every other constant reads index ordinal - 1 of
        // prayer_azan_sound, so CUSTOM (9) reads entry 8 and that array needs at least nine
        // entries.
        return ordinal() == 0 ? Utils.getString(R.string.audio_alert) : Utils.getStringArray(R.array.prayer_azan_sound)[ordinal() - 1];
    }

    @Override
    public String getPath() {
        // CUSTOM returns whatever Hawk holds under "customAzan", or an empty string when nothing
        // was saved.
        if (this == CUSTOM) return Hawk.get("customAzan", "");
        // For example MUSHARI_EL_AFFASY (7) maps to the download path plus "/azan/7".
        return Utils.getDownloadPath() + "/azan/" + ordinal();
    }

    @Override
    public int getOrdinal() {
        return ordinal();
    }

    @Override
    public String getURL() {
        // ALERT has no case and falls to default, so both ALERT and CUSTOM give an empty URL and
        // have nothing to download.
        switch (this) {
            case CUSTOM:
                return "";
            case ISLAM_SUBHI:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fhamedfajer.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case AHMED_DOQIRY:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Feslam.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case SAID_NUGSHIBANDI:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fsaid.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case ABDALLAH_EL_ZILAY:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fabduall.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case ABDALMAGEED_EL_SERIEHI:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fabdalmjed.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case MOHAMMED_FAROG:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fmohammed.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case MUSHARI_EL_AFFASY:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fmshary.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            case WADIA_EL_YAMANY:
                return "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Foadia.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            default:
                return "";
        }
    }

    @Override
    public Uri getUri() {
        // The Uri is parsed from getPath, so it follows the same CUSTOM and ordinal rules.
        return Uri.parse(getPath());
    }
}
