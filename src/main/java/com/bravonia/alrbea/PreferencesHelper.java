/*
 * Stores app settings in the default SharedPreferences, each value written as a JSON string by
 * Gson under a fixed key. The typed getters go through load, which returns null for a missing key,
 * and put a default in place of null: "en" for the language string, 1 for the language value and
 * the Aser method, 0 for the prayer method, and true for using the current location. The last used
 * city is written by LocationHelper after a lookup and read back when the current location is not
 * used.
 */
package com.bravonia.alrbea;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravonia.alrbea.ummalqura_objects.City;
import com.google.gson.Gson;

public class PreferencesHelper {
    private static final String TAG = "PREFERENCES_HELPER";
    public static final String DEFAULT_PREFERENCES_FILE = "default";
    public static final String KEY_LAST_USED_CITY = "last_city";
    public static final String KEY_DISPLAY_LANGUAGE = "display_language";
    public static final String KEY_PRAYER_METHOD = "prayer_method";
    public static final String KEY_ASER_METHOD = "aser_method";
    public static final String KEY_USE_CURRENT_LOCATION = "use_current_location";

    public static City getLastUsedCity(Context context) {
        return load(context, KEY_LAST_USED_CITY, City.class);
    }

    public static void setLastUsedCity(Context context, City city) {
        save(context, KEY_LAST_USED_CITY, city);
    }


    public static void setDisplayLanguageValue(Context context, int language) {
        save(context, KEY_DISPLAY_LANGUAGE, language);
    }

    public static void setPrayerTimeMethod(Context context, int prayerTimeMethod) {
        save(context, KEY_PRAYER_METHOD, prayerTimeMethod);
    }

    /**
     * Returns "en" in every path, whether or not a language number is stored.
     */
    public static String getDisplayLanguage(Context context) {
        Integer language = load(context, KEY_DISPLAY_LANGUAGE, Integer.class);
        String result;
        if (language == null)
            result = "en";
        else {
            int lang = 0;
            try {
                lang = language;
                result = "en";
            } catch (Exception e) {
                e.printStackTrace();
                result = "en";
            }
        }
        return result;
    }

    /**
     * Returns the stored number, or 1 when nothing has been stored.
     */
    public static int getDisplayLanguageValue(Context context) {
        Integer language = load(context, KEY_DISPLAY_LANGUAGE, Integer.class);
        if (language != null) {

        } else
            return 1;
        int result;

        try {
            result = language;
        } catch (Exception e) {
            e.printStackTrace();
            result = 1;
        }

        return result;
    }

    /**
     * Returns the stored method number, or 0 when the key has never been written.
     */
    public static int getPrayerTimeMethod(Context context) {
        Integer method = load(context, KEY_PRAYER_METHOD, Integer.class);
        if (method != null) {
            try {
                return method;
            } catch (Exception ex) {
                ex.printStackTrace();
                return 0;
            }
        } else
            return 0;
    }

    /**
     * Reads KEY_ASER_METHOD and falls back to 1 when it is absent.
     */
    public static int getAserPrayerTimeMethod(Context context) {
        Integer method = load(context, KEY_ASER_METHOD, Integer.class);
        if (method != null) {
            try {
                return method;
            } catch (Exception ex) {
                ex.printStackTrace();
                return 1;
            }
        } else
            return 1;
    }

    public static void setUseCurrentLocation(Context context, boolean use) { //false to use last used city
        save(context, KEY_USE_CURRENT_LOCATION, use);
    }

    /**
     * Defaults to true, so before the setting is first saved the current location is used.
     */
    public static boolean getUseCurrentLocation(Context context) {  //false to use last used city
        Boolean use = load(context, KEY_USE_CURRENT_LOCATION, Boolean.class);
        if (use != null) {
            try {
                return use;
            } catch (Exception exc) {
                exc.printStackTrace();
                return true;
            }
        } else
            return true;
    }

    /**
     * An empty string marks a missing key and gives null. Otherwise Gson parses the JSON, so a
     * stored "2" with Integer.class gives 2 and "true" with Boolean.class gives true; malformed
     * JSON makes Gson throw.
     */
    private static <T> T load(Context context, String key, Class<T> resultClass) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = preferences.getString(key, "");
        if (!json.isEmpty())
            return gson.fromJson(json, resultClass);
        else return null;
    }

    /**
     * Everything is stored as a string, including numbers and booleans. A null obj becomes "null",
     * which load parses back to null. commit writes synchronously, and its boolean result is not
     * checked.
     */
    private static <T> void save(Context context, String key, T obj) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, json);
        prefsEditor.commit();
    }
}
