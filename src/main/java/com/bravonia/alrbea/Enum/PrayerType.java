/*
 * Lists the daily prayer and night times, each carrying a key, short and full name resources, and
 * its own PrayerTime. On Friday Dhuhr is shown and keyed as jomaa, based on what that PrayerTime
 * reports.
 */
package com.bravonia.alrbea.Enum;

import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;

public enum PrayerType {
    /**
     * Midnight and LastThird use the same "fajrPrayer" key as Fajr.
     */
    Midnight("fajrPrayer", R.string.midnight, R.string.midnight),
    Tahajjud("tahajjudPrayer", R.string.tahajjud, R.string.tahajjud_prayer),
    LastThird("fajrPrayer", R.string.last_third, R.string.last_third),
    Fajr("fajrPrayer", R.string.fajr, R.string.fajr_prayer),
    Sunrise("sunrisePrayer", R.string.sunrise, R.string.sunrise),
    Duha("duhaPrayer", R.string.duha, R.string.duha_prayer),
    Dhuhr("dhuhrPrayer", R.string.dhuhr, R.string.dhuhr_prayer),
    Asr("asrPrayer", R.string.asr, R.string.asr_prayer),
    Maghrib("maghribPrayer", R.string.maghrib, R.string.maghrib_prayer),
    Isha("ishaPrayer", R.string.isha, R.string.isha_prayer),
    Tarawih("tarawihPrayer", R.string.tarawih, R.string.tarawih_prayer);


    public int String_R_ID;
    public int FullString_R_ID;
    private String KEY;
    public PrayerTime prayerTime;

    PrayerType(String key, int stringRId, int FullStringRId) {
        KEY = key;
        String_R_ID = stringRId;
        FullString_R_ID = FullStringRId;
        // Each constant builds its PrayerTime with itself, once, when the enum is first loaded.
        prayerTime = new PrayerTime(this);
    }

    public String getName() {
        return Utils.getString(this == Dhuhr && prayerTime.isJomaa() ? R.string.jomaa : String_R_ID);
    }

    public String getFullName() {
        return Utils.getString(this == Dhuhr && prayerTime.isJomaa() ? R.string.jomaa_prayer : FullString_R_ID);
    }

    /**
     * The key switches to "jomaaPrayer" only when isJomaa is true and the PrayerTime belongs to
     * Dhuhr; every other case returns the fixed key.
     */
    public String getKEY() {
        if (prayerTime.isJomaa() && prayerTime.prayerType == PrayerType.Dhuhr)
            return "jomaaPrayer";
        return KEY;
    }
}
