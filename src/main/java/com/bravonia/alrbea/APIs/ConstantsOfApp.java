/*
 * Gathers the program's shared constants in one holder: string keys under which settings are
 * looked up, the defaults paired with them, remote endpoint addresses, date-format pattern
 * letters, millisecond durations, and small integer codes for themes, fonts, sounds and display
 * modes. Nearly every member is static final. The two exceptions, the Realm handle and AzkarRef,
 * are public mutable statics shared by all code that touches this class. Per-prayer keys follow a
 * pattern of a prefix plus a prayer key such as FAJR_KEY, and many have a Ramadan twin whose value
 * is 'ramadan' prepended to the regular key. A few URLs are computed from the device language
 * once, when the class is first initialized.
 */
package com.bravonia.alrbea.APIs;

import com.bravonia.alrbea.Utils;

import io.realm.Realm;

public class ConstantsOfApp {

    /**
     * Same value as AR_LANGUAGE, so Arabic is the default language code.
     */
    public static final String DEFAULT_LANGUAGE = "ar";
    public static final String AR_LANGUAGE = "ar";
    public static final String EN_LANGUAGE = "en";

    /**
     * Returns the shared realm field as it currently stands. Nothing here opens or checks it, so
     * callers get null until some code has assigned the field.
     */
    public static Realm getRealm() {
        return realm;
    }

    /**
     * Public and non-final, so any class can replace the shared Realm instance. It starts as null
     * because static references default to null.
     */
    public static Realm realm;
    /**
     * Ends with a slash. Every URL built from it appends a path with no leading slash, so removing
     * the trailing slash would fuse the host and the path together.
     */
    public static final String BASE_URL_ALRABEEA_TIMES = "https://times-portal.example/";

    /**
     * Evaluated once, during class initialization, by calling Utils.isArabic(), and then frozen. A
     * language switch later in the same process therefore leaves this value, and CONTACT_US and
     * GET_APP_INFO built from it, on the old language. Example: when isArabic() returns true, the
     * value is the base URL followed by 'ar/'. Because it depends on a method call it is not a
     * compile-time constant, so other classes read it at run time instead of having it inlined.
     */
    public static final String BASE_URL_ALRABEEA_TIMES_WITH_LANGUAGE =
            Utils.isArabic() ?
                    BASE_URL_ALRABEEA_TIMES + AR_LANGUAGE + "/"
                    : BASE_URL_ALRABEEA_TIMES + EN_LANGUAGE + "/";

    /**
     * Built as base + language segment + 'api/contact-us'. With Arabic it becomes the base
     * followed by 'ar/api/contact-us'.
     */
    public static final String CONTACT_US = BASE_URL_ALRABEEA_TIMES_WITH_LANGUAGE + "api/contact-us";
    public static final String LOCALE_LANGUAGE_KEY = "localeLanguage";


    /**
     * Calendar endpoint of the public Aladhan prayer-times API, over plain http. Unlike the portal
     * URLs, it does not depend on the language flag.
     */
    public static final String BASE_URL_ALADHAN = "http://api.aladhan.com/v1/calendar";

    /**
     * Written out in full instead of being derived from BASE_URL_ALRABEEA_TIMES, so it has no
     * language segment and would not follow a change to that base.
     */
    public static final String GET_AL_AHADETH = "http://times-portal.example/Pray/api/api.php?do=getHadeth";
    /**
     * Language-dependent like CONTACT_US: base + 'ar/' or 'en/' + 'api/license/version'.
     */
    public static final String GET_APP_INFO = BASE_URL_ALRABEEA_TIMES_WITH_LANGUAGE + "api/license/version";
    /**
     * Uses the bare base without the language segment, so the same address is reached whatever
     * Utils.isArabic() returned.
     */
    public static final String CHECK_OR_ADD_LICENSES = BASE_URL_ALRABEEA_TIMES + "wp-json/api/license";

    public static final String PRAYER_API_KEY = "prayerApi";


    public static final String IS_LANDSCAPE_KEY = "isLandscape";

    public static final String IS_SYSTEM_TIME = "isSystemTime";
    public static final String ENABLE_TIME_ATHKAR = "enableTimeWithAzkar";
    public static final String ENABLE_TIME_GALLERY = "enableTimeWithGallery";

    public static final String UPDATE_LOCATION_KEY = "updateLocation";


    public static final String IS_UPDATE_PRAY_TIME = "isUpdatePrayTime";
    /**
     * Its value differs from IS_LANDSCAPE_KEY ('isLandscape'), so the two names address separate
     * entries.
     */
    public static final String IS_LANDSCAPE_BOOLEAN_KEY = "isLandscapeBoolean";

    public static final String IS_INITIAL_SETUP_KEY = "isInitialSetup";


    public static final String IS_START = "isStart";
    public static final String IS_ENABLE_KEY = "isEnable";

    /**
     * Two boolean defaults that are not paired with any key in this class. Both are true.
     */
    public static final boolean DEFAULT_FOR_IS_THERE_ATHKER = true;
    public static final boolean DEFAULT_FOR_SHOW_ATHKER = true;


    /**
     * The literal, including its doubled final 'e', is what gets matched. Changing it would stop
     * finding any value stored under the old string.
     */
    public static final String APP_THEME_KEY_E = "appThemee";

    public static final String ADJUST_HIJRI_DATE_KEY = "adjustHijriDate";
    /**
     * The int default, 0, paired with ADJUST_HIJRI_DATE_KEY.
     */
    public static final int ADJUST_HIJRI_DATE_DEFAULT_KEY = 0;

    public static final String APP_AZKAR_THEME_KEY = "appAzkarThemeKey";


    public static final String BACKGROUND_IMAGE_KEY = "backgroundImage";
    public static final String BACKGROUND_IMAGE_ALPHA_KEY = "backgroundImageAlpha";



    //Herthri date
    public static final String TYPE_OF_SHOW_DATE_KEY = "typeOfShowDate";
    /**
     * Three distinct codes for TYPE_OF_SHOW_DATE_KEY: Hijri is 0, Gregorian 1 and both 2. Hijri,
     * not Gregorian, takes the zero value.
     */
    public static final int ARG_TYPE_OF_SHOW_GREGORIAN = 1;
    public static final int ARG_TYPE_OF_SHOW_HIJRY = 0;
    public static final int ARG_TYPE_OF_SHOW_BOTH = 2;

    //time
    public static final String IS_ARABIC_NUMBER = "isArabicNumber";
    public static final String IS_AM_PM_KEY = "isAmPm";

    public static final String IS_CUSTOM_KEY = "isCustom";
    public static final String SELECTED_GALLERY_ID = "selectedGalleryId";
    /**
     * Default for SELECTED_GALLERY_ID. At -1 it cannot collide with any non-negative id.
     */
    public static final long DEFAULT_GALLERY_SELECTED_ID = -1;

    public static final String CUSTOM_AZAN = "customAzan";
    public static final String CUSTOM_IKAMA = "customIkama";
    public static final String CURRENT_AZAN = "currentAzan";
    public static final String CURRENT_IKAMA = "currentIkama";

    //location
    public static final String PRAYER_METHOD_KEY = "prayerMethod";
    /**
     * A separate entry from PRAYER_METHOD_KEY. The default method number is
     * PRAYER_METHOD_DEFAULT_KEY, further down.
     */
    public static final String CURRENT_PRAYER_METHOD = "currentPrayerMethod";


    //Prayer
    public static final String PRAYER_TIME_ANNOUNCEMENT_KEY = "prayerTimeAnnouncement";

    /**
     * A single switch key. Its capital P differs from the lower-case 'postOrPreToPray' used inside
     * the per-prayer keys below, and string keys are case-sensitive.
     */
    public static final String IS_ENABLE_POST_OR_PRE_PRAY_KEY = "isEnablePostOrPrePray";
    /**
     * Each per-prayer value in this block equals POST_OR_PRE_TO_KEY + the matching prayer key,
     * optionally preceded by 'isEnable'. For example, 'isEnable' + 'postOrPreToPray' + FAJR_KEY
     * ('fajrPrayer') gives 'isEnablepostOrPreToPrayfajrPrayer'. Keeping the literals identical to
     * the composed form matters whenever a key is assembled from its parts.
     */
    public static final String IS_ENABLE_POST_OR_PRE_TO_FAJR_KEY = "isEnablepostOrPreToPrayfajrPrayer";
    public static final String POST_OR_PRE_TO_FAJR_KEY = "postOrPreToPrayfajrPrayer";
    public static final String IS_ENABLE_POST_OR_PRE_TO_DHUHR_KEY = "isEnablepostOrPreToPraydhuhrPrayer";
    public static final String POST_OR_PRE_TO_DHUHR_KEY = "postOrPreToPraydhuhrPrayer";

    public static final String IS_ENABLE_POST_OR_PRE_TO_ASR_KEY = "isEnablepostOrPreToPrayasrPrayer";
    public static final String POST_OR_PRE_TO_ASR_KEY = "postOrPreToPrayasrPrayer";
    public static final String IS_ENABLE_POST_OR_PRE_TO_MAGHRIB_KEY = "isEnablepostOrPreToPraymaghribPrayer";
    public static final String POST_OR_PRE_TO_MAGHRIB_KEY = "postOrPreToPraymaghribPrayer";
    public static final String IS_ENABLE_POST_OR_PRE_TO_ISHA_KEY = "isEnablepostOrPreToPrayishaPrayer";
    public static final String POST_OR_PRE_TO_ISHA_KEY = "postOrPreToPrayishaPrayer";
    public static final String IS_ENABLE_POST_OR_PRE_TO_SUNRISE_KEY = "isEnablepostOrPreToPraysunrisePrayer";
    public static final String POST_OR_PRE_TO_SUNRISE_KEY = "postOrPreToPraysunrisePrayer";
    /**
     * Duha has a value key but no isEnable companion among these constants. Its default is
     * POST_OR_PRE_DUHA_PRAY_DEFAULT (15), not POST_OR_PRE_PRAY_DEFAULT (0).
     */
    public static final String POST_OR_PRE_TO_DUHA_KEY = "postOrPreToPrayduhaPrayer";
    public static final String IS_ENABLE_POST_OR_PRE_TO_JOMAA_KEY = "isEnablepostOrPreToPrayjomaaPrayer";
    public static final String POST_OR_PRE_TO_JOMAA_KEY = "postOrPreToPrayjomaaPrayer";

    /**
     * Shared prefix of the family above. POST_OR_PRE_TO_KEY + SUNRISE_KEY =
     * 'postOrPreToPraysunrisePrayer', which is identical to POST_OR_PRE_TO_SUNRISE_KEY.
     */
    public static final String POST_OR_PRE_TO_KEY = "postOrPreToPray";

    /**
     * Same pattern with the prefix TIME_BETWEEN_ADAN_AND_IKAMA_KEY. For example, that prefix +
     * DHUHR_KEY yields 'timeBetweenAdanAndIkamadhuhrPrayer'. The per-prayer defaults are the
     * TIME_BETWEEN_ADAN_AND_IKAMA_*_DEFAULT ints further down, and sunrise has keys here but no
     * matching default.
     */
    public static final String IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_FAJR_KEY = "isEnabletimeBetweenAdanAndIkamafajrPrayer";
    public static final String TIME_BETWEEN_ADAN_AND_IKAMA_FAJR_KEY = "timeBetweenAdanAndIkamafajrPrayer";
    public static final String IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_DHUHR_KEY = "isEnabletimeBetweenAdanAndIkamadhuhrPrayer";
    public static final String TIME_BETWEEN_ADAN_AND_IKAMA_DHUHR_KEY = "timeBetweenAdanAndIkamadhuhrPrayer";

    public static final String IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_ASR_KEY = "isEnabletimeBetweenAdanAndIkamaasrPrayer";
    public static final String TIME_BETWEEN_ADAN_AND_IKAMA_ASR_KEY = "timeBetweenAdanAndIkamaasrPrayer";
    public static final String IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_MAGHRIB_KEY = "isEnabletimeBetweenAdanAndIkamamaghribPrayer";
    public static final String TIME_BETWEEN_ADAN_AND_IKAMA_MAGHRIB_KEY = "timeBetweenAdanAndIkamamaghribPrayer";

    public static final String IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_ISHA_KEY = "isEnabletimeBetweenAdanAndIkamaishaPrayer";
    public static final String TIME_BETWEEN_ADAN_AND_IKAMA_ISHA_KEY = "timeBetweenAdanAndIkamaishaPrayer";
    public static final String IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_SUNRISE_KEY = "isEnabletimeBetweenAdanAndIkamasunrisePrayer";
    public static final String TIME_BETWEEN_ADAN_AND_IKAMA_SUNRISE_KEY = "timeBetweenAdanAndIkamasunrisePrayer";
    public static final String IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_JOMAA_KEY = "isEnabletimeBetweenAdanAndIkamajomaaPrayer";
    public static final String TIME_BETWEEN_ADAN_AND_IKAMA_JOMAA_KEY = "timeBetweenAdanAndIkamajomaaPrayer";


    /**
     * The fallback paired with this prefix is TIME_BETWEEN_ADAN_AND_IKAMA_DEFAULT (10).
     */
    public static final String TIME_BETWEEN_ADAN_AND_IKAMA_KEY = "timeBetweenAdanAndIkama";


    /**
     * Prefix TIME_OF_IKAMA_KEY + a prayer key, for example 'timeOfIkama' + ASR_KEY =
     * 'timeOfIkamaasrPrayer'. The matching defaults are the '00:00' strings in
     * TIME_OF_IKAMA_*_DEFAULT, and the enable switches default to IS_ENABLE_TIME_OF_IKAMA_DEFAULT
     * (false).
     */
    public static final String IS_ENABLE_TIME_OF_IKAMA_FAJR_KEY = "isEnabletimeOfIkamafajrPrayer";
    public static final String TIME_OF_IKAMA_FAJR_KEY = "timeOfIkamafajrPrayer";
    public static final String IS_ENABLE_TIME_OF_IKAMA_DHUHR_KEY = "isEnabletimeOfIkamadhuhrPrayer";
    public static final String TIME_OF_IKAMA_DHUHR_KEY = "timeOfIkamadhuhrPrayer";
    public static final String IS_ENABLE_TIME_OF_IKAMA_ASR_KEY = "isEnabletimeOfIkamaasrPrayer";
    public static final String TIME_OF_IKAMA_ASR_KEY = "timeOfIkamaasrPrayer";
    public static final String IS_ENABLE_TIME_OF_IKAMA_MAGHRIB_KEY = "isEnabletimeOfIkamamaghribPrayer";
    public static final String TIME_OF_IKAMA_MAGHRIB_KEY = "timeOfIkamamaghribPrayer";
    public static final String IS_ENABLE_TIME_OF_IKAMA_ISHA_KEY = "isEnabletimeOfIkamaishaPrayer";
    public static final String TIME_OF_IKAMA_ISHA_KEY = "timeOfIkamaishaPrayer";
    public static final String IS_ENABLE_TIME_OF_IKAMA_SUNRISE_KEY = "isEnabletimeOfIkamasunrisePrayer";
    public static final String TIME_OF_IKAMA_SUNRISE_KEY = "timeOfIkamasunrisePrayer";
    public static final String IS_ENABLE_TIME_OF_IKAMA_JOMAA_KEY = "isEnabletimeOfIkamajomaaPrayer";
    public static final String TIME_OF_IKAMA_JOMAA_KEY = "timeOfIkamajomaaPrayer";
    /**
     * The stored strings have no 'isEnable' prefix. The ikama and jomaa variants are
     * 'createPhotoGallery' with 'ikama' and 'ikamajomaa' appended.
     */
    public static final String IS_ENABLE_CREATE_PHOTO_GALLERY = "createPhotoGallery";
    public static final String IS_ENABLE_CREATE_PHOTO_GALLERY_IKAMA = "createPhotoGalleryikama";
    public static final String IS_ENABLE_CREATE_PHOTO_GALLERY_IKAMA_JOMAA = "createPhotoGalleryikamajomaa";

    public static final String TIME_OF_IKAMA_KEY = "timeOfIkama";

    /**
     * The enable flag defaults to IS_ENABLE_FUNERAL_MESSAGES_DEFAULT (false). The duration default
     * is DURATION_OF_FUNERAL_MESSAGES_DEFAULT (4).
     */
    public static final String IS_ENABLE_FUNERAL_MESSAGES_KEY = "isEnableFuneralMessages";
    public static final String FUNERAL_MESSAGES_KEY = "funeralMessages";

    public static final String IS_SECONEDS_SHOW = "isSeconedsShow";
    /**
     * Morning and evening each have three keys: an 'isShow' flag, the content key, and an
     * 'isThere' flag. The 'isShow' and 'isThere' strings differ, so they are separate entries.
     */
    public static final String IS_SHOW_CITATION_FOR_MORNING_KEY = "isShowCitationForMorningTime";
    public static final String CITATION_FOR_MORNING_TIME_KEY = "citationForMorningTime";
    public static final String IS_THERE_CITATION_FOR_MORNING_KEY = "isThereCitationForMorningTime";
    public static final String IS_SHOW_CITATION_FOR_EVENING_KEY = "isShowCitationForEveningTime";
    public static final String CITATION_FOR_EVENING_TIME_KEY = "citationForEveningTime";
    public static final String IS_THERE_CITATION_FOR_EVENING_KEY = "isThereCitationForEveningTime";
    /**
     * Holds the int 0, not a lookup string.
     */
    public static final int SECONDS_SHOW_KEY = 0;

    public static final String NEWS_TICKER_KEY = "newsTicker";

    /**
     * The per-prayer defaults are the LOCK_DURING_PRAYER_*_DEFAULT ints further down. The enable
     * default is IS_ENABLE_LOCK_DURING_PRAYER_DEFAULT (true).
     */
    public static final String LOCK_DURING_PRAYER_KEY = "lockDuringPrayer";

    public static final int SCREEN_SLEEP = 0;

    /**
     * Codes for TYPE_OF_SCREEN_SLEEP_KEY are 0, 1 and 2. SCREEN_SLEEP is also 0, so it compares
     * equal to ARG_TYPE_OF_NORMAL_SLEEP.
     */
    public static final int ARG_TYPE_OF_NORMAL_SLEEP = 0;
    public static final int ARG_TYPE_OF_SHOW_BLACK_SLEEP = 1;
    public static final int ARG_TYPE_OF_SHOW_BLACK_TIME_SLEEP = 2;

    public static final String TYPE_OF_SCREEN_SLEEP_KEY = "typeOfScreenSleep";


    // minutes
    public static final long SECONDS_MILLI_SECOND = 1000;
    /**
     * Every duration below multiplies back to SECONDS_MILLI_SECOND, which is long, so each product
     * is computed in 64-bit arithmetic. YEAR_MILLI_SECOND reaches 31,104,000,000, far above
     * Integer.MAX_VALUE (2,147,483,647), and would overflow if the base were an int.
     */
    public static final long MINUTES_MILLI_SECOND = SECONDS_MILLI_SECOND * 60;
    /**
     * Worked values: 5 min = 300,000; 15 min = 900,000; 14 min = 840,000; 25 min = 1,500,000; 1
     * hour = 3,600,000; 4 min = 240,000.
     */
    public static final long _5_MINUTES_MILLI_SECOND = MINUTES_MILLI_SECOND * 5;
    public static final long _15_MINUTES_MILLI_SECOND = MINUTES_MILLI_SECOND * 15;
    public static final long _14_MINUTES_MILLI_SECOND = MINUTES_MILLI_SECOND * 14;
    public static final long _25_MINUTES_MILLI_SECOND = MINUTES_MILLI_SECOND * 25;
    public static final long HOURS_MILLI_SECOND = MINUTES_MILLI_SECOND * 60;
    public static final long _4_MINUTES_MILLI_SECOND = MINUTES_MILLI_SECOND * 4;
    /**
     * A day is 86,400,000. MONTH_MILLI_SECOND fixes a month at 30 days (2,592,000,000), and
     * YEAR_MILLI_SECOND fixes a year at 360 days (12 × 30), not 365 or 366.
     */
    public static final long DAYS_MILLI_SECOND = HOURS_MILLI_SECOND * 24;
    public static final long MONTH_MILLI_SECOND = DAYS_MILLI_SECOND * 30;
    public static final long YEAR_MILLI_SECOND = DAYS_MILLI_SECOND * 360;
    /**
     * Not final, so any code can reassign it and every later reader sees the new value. The
     * trailing slash lets a child name be appended directly to form a path.
     */
    public static String AzkarRef = "azkar/";

    /**
     * These getters return the same compile-time constants as the DAY, MONTH and YEAR fields.
     */
    public static String getDAY() {
        return DAY;
    }

    /**
     * As a date-format pattern, 'dd' is the two-digit day of the month.
     */
    public static final String DAY = "dd";

    public static String getMONTH() {
        return MONTH;
    }

    /**
     * In SimpleDateFormat-style patterns, uppercase 'MM' is the month of the year, while lowercase
     * 'mm' would be minutes, so the case must be kept.
     */
    public static final String MONTH = "MM";

    public static String getYEAR() {
        return YEAR;
    }

    /**
     * 'yyyy' is the calendar year. 'YYYY' would be the week-based year, which differs around the
     * turn of the year.
     */
    public static final String YEAR = "yyyy";

    /**
     * Default coordinate pair, latitude then longitude, in decimal degrees.
     */
    public static final double LATITUDE_DEFAULT_KEY = 21.4359571;
    public static final double LONGITUDE_DEFAULT_KEY = 39.7064612;
    public static final int PRAYER_METHOD_DEFAULT_KEY = 4;

    /**
     * The offset default is 0 for every prayer except duha, whose default is 15.
     */
    public static final int POST_OR_PRE_PRAY_DEFAULT = 0;
    public static final int POST_OR_PRE_DUHA_PRAY_DEFAULT = 15;

    public static final int TIME_BETWEEN_ADAN_AND_IKAMA_DEFAULT = 10;

    /**
     * Per-prayer defaults. Maghrib equals the generic TIME_BETWEEN_ADAN_AND_IKAMA_DEFAULT of 10,
     * while the others are larger.
     */
    public static final int TIME_BETWEEN_ADAN_AND_IKAMA_FAJR_DEFAULT = 25;
    public static final int TIME_BETWEEN_ADAN_AND_IKAMA_DHUHR_DEFAULT = 20;
    public static final int TIME_BETWEEN_ADAN_AND_IKAMA_ASR_DEFAULT = 20;
    public static final int TIME_BETWEEN_ADAN_AND_IKAMA_MAGHRIB_DEFAULT = 10;
    public static final int TIME_BETWEEN_ADAN_AND_IKAMA_ISHA_DEFAULT = 20;
    public static final int TIME_BETWEEN_ADAN_AND_IKAMA_JOMAA_DEFAULT = 15;

    /**
     * Written as a two-digit hour, a colon and two-digit minutes. All six share the same value, as
     * do the RAMADAN_TIME_OF_IKAMA_*_DEFAULT strings.
     */
    public static final String TIME_OF_IKAMA_FAJR_DEFAULT = "00:00";
    public static final String TIME_OF_IKAMA_DHUHR_DEFAULT = "00:00";
    public static final String TIME_OF_IKAMA_ASR_DEFAULT = "00:00";
    public static final String TIME_OF_IKAMA_MAGHRIB_DEFAULT = "00:00";
    public static final String TIME_OF_IKAMA_ISHA_DEFAULT = "00:00";
    public static final String TIME_OF_IKAMA_JOMAA_DEFAULT = "00:00";


    /**
     * Tarawih and tahajjud durations both default to 30. RAMADAN_TIME_OF_IKAMA_ASR_DEFAULT sits
     * here, apart from the other Ramadan ikama-time defaults.
     */
    public static final int RAMADAN_DURATION_OF_TARAWIH_DEFAULT = 30;
    public static final int RAMADAN_DURATION_OF_TAHAJJUD_DEFAULT = 30;
    public static final String RAMADAN_TIME_OF_IKAMA_ASR_DEFAULT = "00:00";

    /**
     * Every Ramadan key value starts with this string. For the mirrored ones, 'ramadan' +
     * IS_ENABLE_TIME_OF_IKAMA_FAJR_KEY equals RAMADAN_IS_ENABLE_TIME_OF_IKAMA_FAJR_KEY, so each
     * Ramadan setting has its own entry next to the regular one.
     */
    public static final String RAMADAN_KEY = "ramadan";

    /**
     * The tarawih and tahajjud enable keys pair with the _BOO boolean defaults, both true, and
     * with duration keys whose int defaults are 30.
     */
    public static final String RAMADAN_IS_ENABLE_TARAWIH_KEY = "ramadanisEnabletarawihPrayer";
    public static final boolean RAMADAN_IS_ENABLE_TARAWIH_BOO = true;
    public static final String RAMADAN_DURATION_OF_TARAWIH_KEY = "ramadanDurationOfTarawih";

    public static final String RAMADAN_IS_ENABLE_TAHAJJUD_KEY = "ramadanisEnabletahajjudPrayer";
    public static final boolean RAMADAN_IS_ENABLE_TAHAJJUD_BOO = true;
    public static final String RAMADAN_DURATION_OF_TAHAJJUD_KEY = "ramadanDurationOfTahajjud";

    /**
     * Ramadan mirror of the offset family. Each literal is RAMADAN_KEY prepended to the regular
     * key, for example 'ramadan' + POST_OR_PRE_TO_ASR_KEY = 'ramadanpostOrPreToPrayasrPrayer'.
     */
    public static final String RAMADAN_IS_ENABLE_POST_OR_PRE_PRAY_KEY = "ramadanisEnablePostOrPrePray";
    public static final String RAMADAN_IS_ENABLE_POST_OR_PRE_TO_FAJR_KEY = "ramadanisEnablepostOrPreToPrayfajrPrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_FAJR_KEY = "ramadanpostOrPreToPrayfajrPrayer";
    public static final String RAMADAN_IS_ENABLE_POST_OR_PRE_TO_DHUHR_KEY = "ramadanisEnablepostOrPreToPraydhuhrPrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_DHUHR_KEY = "ramadanpostOrPreToPraydhuhrPrayer";
    public static final String RAMADAN_IS_ENABLE_POST_OR_PRE_TO_ASR_KEY = "ramadanisEnablepostOrPreToPrayasrPrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_ASR_KEY = "ramadanpostOrPreToPrayasrPrayer";
    public static final String RAMADAN_IS_ENABLE_POST_OR_PRE_TO_MAGHRIB_KEY = "ramadanisEnablepostOrPreToPraymaghribPrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_MAGHRIB_KEY = "ramadanpostOrPreToPraymaghribPrayer";
    public static final String RAMADAN_IS_ENABLE_POST_OR_PRE_TO_ISHA_KEY = "ramadanisEnablepostOrPreToPrayishaPrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_ISHA_KEY = "ramadanpostOrPreToPrayishaPrayer";
    public static final String RAMADAN_IS_ENABLE_POST_OR_PRE_TO_SUNRISE_KEY = "ramadanisEnablepostOrPreToPraysunrisePrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_SUNRISE_KEY = "ramadanpostOrPreToPraysunrisePrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_DUHA_KEY = "ramadanpostOrPreToPrayduhaPrayer";
    public static final String RAMADAN_IS_ENABLE_POST_OR_PRE_TO_JOMAA_KEY = "ramadanisEnablepostOrPreToPrayjomaaPrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_JOMAA_KEY = "ramadanpostOrPreToPrayjomaaPrayer";
    /**
     * Tahajjud and tarawih offsets exist only in the Ramadan set. The tahajjud key has a variant
     * ending in 'timeb', and the tarawih key has one ending in 'h', and each variant is a distinct
     * entry.
     */
    public static final String RAMADAN_POST_OR_PRE_TO_TAHAJJUD_KEY = "ramadanpostOrPreToPraytahajjudPrayer";
    public static final String RAMADAN_POST_OR_PRE_TO_TAHAJJUD_KEY_TIME = "ramadanpostOrPreToPraytahajjudPrayertimeb";
    public static final String RAMADAN_POST_OR_PRE_TO_TARAWIH_KEY = "ramadanpostOrPreToPraytarawihPrayer";

    /**
     * Ramadan mirror of the adhan-to-ikama interval keys. Its defaults are the
     * RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_*_DEFAULT ints.
     */
    public static final String RAMADAN_IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_FAJR_KEY = "ramadanisEnabletimeBetweenAdanAndIkamafajrPrayer";
    public static final String RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_FAJR_KEY = "ramadantimeBetweenAdanAndIkamafajrPrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_DHUHR_KEY = "ramadanisEnabletimeBetweenAdanAndIkamadhuhrPrayer";
    public static final String RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_DHUHR_KEY = "ramadantimeBetweenAdanAndIkamadhuhrPrayer";

    public static final String RAMADAN_IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_ASR_KEY = "ramadanisEnabletimeBetweenAdanAndIkamaasrPrayer";
    public static final String RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_ASR_KEY = "ramadantimeBetweenAdanAndIkamaasrPrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_MAGHRIB_KEY = "ramadanisEnabletimeBetweenAdanAndIkamamaghribPrayer";
    public static final String RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_MAGHRIB_KEY = "ramadantimeBetweenAdanAndIkamamaghribPrayer";

    public static final String RAMADAN_IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_ISHA_KEY = "ramadanisEnabletimeBetweenAdanAndIkamaishaPrayer";
    public static final String RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_ISHA_KEY = "ramadantimeBetweenAdanAndIkamaishaPrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_SUNRISE_KEY = "ramadanisEnabletimeBetweenAdanAndIkamasunrisePrayer";
    public static final String RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_SUNRISE_KEY = "ramadantimeBetweenAdanAndIkamasunrisePrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_JOMAA_KEY = "ramadanisEnabletimeBetweenAdanAndIkamajomaaPrayer";
    public static final String RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_JOMAA_KEY = "ramadantimeBetweenAdanAndIkamajomaaPrayer";

    /**
     * Ramadan ikama clock-time keys. Some defaults are declared inline (maghrib, isha, jomaa) and
     * the rest elsewhere in the class, all '00:00'.
     */
    public static final String RAMADAN_IS_ENABLE_TIME_OF_IKAMA_FAJR_KEY = "ramadanisEnabletimeOfIkamafajrPrayer";
    public static final String RAMADAN_TIME_OF_IKAMA_FAJR_KEY = "ramadantimeOfIkamafajrPrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_OF_IKAMA_DHUHR_KEY = "ramadanisEnabletimeOfIkamadhuhrPrayer";
    public static final String RAMADAN_TIME_OF_IKAMA_DHUHR_KEY = "ramadantimeOfIkamadhuhrPrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_OF_IKAMA_ASR_KEY = "ramadanisEnabletimeOfIkamaasrPrayer";
    public static final String RAMADAN_TIME_OF_IKAMA_ASR_KEY = "ramadantimeOfIkamaasrPrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_OF_IKAMA_MAGHRIB_KEY = "ramadanisEnabletimeOfIkamamaghribPrayer";
    public static final String RAMADAN_TIME_OF_IKAMA_MAGHRIB_DEFAULT = "00:00";
    public static final String RAMADAN_TIME_OF_IKAMA_MAGHRIB_KEY = "ramadantimeOfIkamamaghribPrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_OF_IKAMA_ISHA_KEY = "ramadanisEnabletimeOfIkamaishaPrayer";
    public static final String RAMADAN_TIME_OF_IKAMA_ISHA_DEFAULT = "00:00";
    public static final String RAMADAN_TIME_OF_IKAMA_ISHA_KEY = "ramadantimeOfIkamaishaPrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_OF_IKAMA_SUNRISE_KEY = "ramadanisEnabletimeOfIkamasunrisePrayer";
    public static final String RAMADAN_TIME_OF_IKAMA_SUNRISE_KEY = "ramadantimeOfIkamasunrisePrayer";
    public static final String RAMADAN_IS_ENABLE_TIME_OF_IKAMA_JOMAA_KEY = "ramadanisEnabletimeOfIkamajomaaPrayer";
    public static final String RAMADAN_TIME_OF_IKAMA_JOMAA_DEFAULT = "00:00";
    public static final String RAMADAN_TIME_OF_IKAMA_JOMAA_KEY = "ramadantimeOfIkamajomaaPrayer";

    public static final String RAMADAN_TIME_OF_IKAMA_FAJR_DEFAULT = "00:00";
    public static final String RAMADAN_TIME_OF_IKAMA_DHUHR_DEFAULT = "00:00";
    public static final String RAMADAN_TIME_OF_IKAMA_DEFAULT = "00:00";


    /**
     * Every athkar default in this block is 5.
     */
    public static final int ATHKARS_MORNING_PRAYER_DEFAULT = 5;
    public static final int ATHKARS_EVNING_PRAYER_DEFAULT = 5;


    public static final int ATHKARS_AFTER_DEFAULT = 5;
    public static final int ATHKARS_AFTER_FAJER_PRAYER_DEFAULT = 5;
    public static final int ATHKARS_AFTER_DHUHR_PRAYER_DEFAULT = 5;
    public static final int ATHKARS_AFTER_ASER_PRAYER_DEFAULT = 5;
    public static final int ATHKARS_AFTER_MAGHRIB_PRAYER_DEFAULT = 5;
    public static final int ATHKARS_AFTER_ISHA_PRAYER_DEFAULT = 5;
    public static final int ATHKARS_AFTER_JOMAA_PRAYER_DEFAULT = 5;

    public static final String ATHKARS_MORNING_PRAYER_KEY = "athkarsmorningPrayer";
    public static final String ATHKARS_EVNING_PRAYER_KEY = "athkarsevningPrayer";


    public static final String ATHKARS_AFTER_KEY = "athkarsAfter";

    /**
     * Each value equals 'isEnable' + ATHKARS_AFTER_KEY + a prayer key. The constant names say ASER
     * and FAJER, but the strings use 'asr' and 'fajr' from ASR_KEY and FAJR_KEY, for example
     * 'isEnable' + 'athkarsAfter' + 'asrPrayer'.
     */
    public static final String IS_ENABLE_ATHKARS_AFTER_FAJER_PRAYER_KEY = "isEnableathkarsAfterfajrPrayer";
    public static final String ATHKARS_AFTER_FAJER_PRAYER_KEY = "athkarsAfterfajrPrayer";
    public static final String IS_ENABLE_ATHKARS_AFTER_DHUHR_PRAYER_KEY = "isEnableathkarsAfterdhuhrPrayer";
    public static final String ATHKARS_AFTER_DHUHR_PRAYER_KEY = "athkarsAfterdhuhrPrayer";

    public static final String IS_ENABLE_ATHKARS_AFTER_ASER_PRAYER_KEY = "isEnableathkarsAfterasrPrayer";
    public static final String ATHKARS_AFTER_ASER_PRAYER_KEY = "athkarsAfterasrPrayer";
    public static final String IS_ENABLE_ATHKARS_AFTER_MAGHRIB_PRAYER_KEY = "isEnableathkarsAftermaghribPrayer";
    public static final String ATHKARS_AFTER_MAGHRIB_PRAYER_KEY = "athkarsAftermaghribPrayer";
    public static final String IS_ENABLE_ATHKARS_AFTER_ISHA_PRAYER_KEY = "isEnableathkarsAfterishaPrayer";
    public static final String ATHKARS_AFTER_ISHA_PRAYER_KEY = "athkarsAfterishaPrayer";
    public static final String IS_ENABLE_ATHKARS_AFTER_JOMAA_PRAYER_KEY = "isEnableathkarsAfterjomaaPrayer";
    public static final String ATHKARS_AFTER_JOMAA_PRAYER_KEY = "athkarsAfterjomaaPrayer";

    /**
     * All six enable defaults are true.
     */
    public static final boolean IS_ENABLE_ATHKARS_AFTER_FAJER_PRAYER_DEFAULT = true;
    public static final boolean IS_ENABLE_ATHKARS_AFTER_DHUHR_PRAYER_DEFAULT = true;
    public static final boolean IS_ENABLE_ATHKARS_AFTER_ASER_PRAYER_DEFAULT = true;
    public static final boolean IS_ENABLE_ATHKARS_AFTER_MAGHRIB_PRAYER_DEFAULT = true;
    public static final boolean IS_ENABLE_ATHKARS_AFTER_ISHA_PRAYER_DEFAULT = true;
    public static final boolean IS_ENABLE_ATHKARS_AFTER_JOMAA_PRAYER_DEFAULT = true;

    public static final String TIME_OF_ATHKAR_AFTER_KEY = "timeOfAthkarAfter";


    /**
     * Default of 30 for the morning and evening athkar setting. The time keys are the lower-case
     * strings 'morningkey' and 'eveningkey'.
     */
    public static final int ATHKARS_FOR_MORNING_AND_EVENING_DEFAULT = 30;
    public static final String MORNING_TIME_KEY = "morningkey";
    public static final String EVENING_TIME_KEY = "eveningkey";
    /**
     * Arabic labels meaning 'after Asr' and 'before sunrise', kept as literal text.
     */
    public static final String EVENING_TIME_NAME = "بعد العصر";
    public static final String MORNING_TIME_NAME = "قبل الشروق";
    public static final String TYPE_OF_AZHAR_MORNING_EVENING_KEY = "azharMorningEveningType";
    /**
     * 300000 equals _5_MINUTES_MILLI_SECOND numerically, but it is an int literal and not derived
     * from it, so changing the duration constants does not change this value.
     */
    public static final int DURATION_OF_AZHAR_MORNING_EVENING_DEFAULT = 300000;


    /**
     * Regular and Ramadan lock defaults are equal except for fajr (10, and 11 in Ramadan). Isha is
     * 11 in both.
     */
    public static final int LOCK_DURING_PRAYER_FAJR_DEFAULT = 10;
    public static final int LOCK_DURING_PRAYER_DHUHR_DEFAULT = 10;
    public static final int LOCK_DURING_PRAYER_ASR_DEFAULT = 10;
    public static final int LOCK_DURING_PRAYER_MAGHRIB_DEFAULT = 10;
    public static final int LOCK_DURING_PRAYER_ISHA_DEFAULT = 11;
    public static final int LOCK_DURING_PRAYER_JOMAA_DEFAULT = 10;
    public static final int RAMADAN_LOCK_DURING_PRAYER_FAJR_DEFAULT = 11;
    public static final int RAMADAN_LOCK_DURING_PRAYER_DHUHR_DEFAULT = 10;
    public static final int RAMADAN_LOCK_DURING_PRAYER_ASR_DEFAULT = 10;
    public static final int RAMADAN_LOCK_DURING_PRAYER_MAGHRIB_DEFAULT = 10;
    public static final int RAMADAN_LOCK_DURING_PRAYER_ISHA_DEFAULT = 11;
    public static final int RAMADAN_LOCK_DURING_PRAYER_JOMAA_DEFAULT = 10;
    /**
     * 30000 equals 30 × SECONDS_MILLI_SECOND, written as a literal.
     */
    public static final long PRAYER_TIMES_UPDATE_DELAY = 30000;
    public static final String POST_OR_PRE_PRAY_TAHAJJUD_DEFAULT = "";
    public static final int POST_OR_PRE_PRAY_TARAWIH_DEFAULT = 0;
    /**
     * The _H keys are the unsuffixed Ramadan keys with a trailing 'h', so they address entries
     * separate from RAMADAN_DURATION_OF_TARAWIH_KEY and the others.
     */
    public static final String RAMADAN_DURATION_OF_TARAWIH_KEY_H = "ramadanDurationOfTarawihh";
    public static final String RAMADAN_DURATION_OF_TAHAJJUD_KEY_H = "ramadanDurationOfTahajjudh";
    public static final String RAMADAN_POST_OR_PRE_TO_TARAWIH_KEY_H = "ramadanpostOrPreToPraytarawihPrayerh";
    /**
     * Prayer-name suffixes used inside the per-prayer keys above, each a lower-case name followed
     * by 'Prayer'. SEMON_KEY, TAHAJJUD_KEY and TARAWIH_KEY have no regular-season per-prayer keys
     * built from them here.
     */
    public static final String ISHA_KEY = "ishaPrayer";
    public static final String FAJR_KEY = "fajrPrayer";
    public static final String SUNRISE_KEY = "sunrisePrayer";
    public static final String DUHA_KEY = "duhaPrayer";
    public static final String DHUHR_KEY = "dhuhrPrayer";
    public static final String ASR_KEY = "asrPrayer";
    public static final String MAGHRIB_KEY = "maghribPrayer";
    public static final String JOMAA_KEY = "jomaaPrayer";
    public static final String SEMON_KEY = "semonPrayer";
    public static final String TAHAJJUD_KEY = "tahajjudPrayer";
    public static final String TARAWIH_KEY = "tarawihPrayer";
    /**
     * Both option defaults are 1. TAHAJJUD_PRAYER_TIME_HOUR and TAHAJJUD_PRAYER_TIME_MINUTE split
     * one time into two separate entries.
     */
    public static final String OPTION_OF_TAHAJJUD_KEY = "optionOfTahajjudOfTahajjud";
    public static final int OPTION_OF_TAHAJJUD_DEFAULT = 1;
    public static final String OPTION_OF_TARAWIH_KEY = "optionOfTarawihOfTarawih";
    public static final int OPTION_OF_TARAWIH_DEFAULT = 1;
    public static final String TAHAJJUD_PRAYER_TIME_HOUR = "tahajjudPrayerTimeHour";
    public static final String TAHAJJUD_PRAYER_TIME_MINUTE = "tahajjudPrayerTimeMinute";
    public static final String TARAWIH_TIME_KEY = "tarawihkey";
    /**
     * An int default of 1. DURATION_OF_AL_AHADETH_DEFAULT, further down, is a separate long with
     * value 0.
     */
    public static final int DURATION_SHOW_OF_AL_AHADETH_DEFAULT = 1;
    /**
     * Morning and evening theme keys in three colours, plus a white one. APP_FIREBASE_THEME_KEY is
     * a separate entry.
     */
    public static final String APP_THEME_MORNING_GREEN_KEY = "greenMorningTheme";
    public static final String APP_THEME_EVENING_GREEN_KEY = "greenEveningTheme";
    public static final String APP_THEME_MORNING_BLUE_KEY = "blueMorningTheme";
    public static final String APP_THEME_EVENING_BLUE_KEY = "blueEveningTheme";
    public static final String APP_THEME_MORNING_BROWN_KEY = "brownMorningTheme";
    public static final String APP_THEME_EVENING_BROWN_KEY = "brownEveningTheme";
    public static final String APP_THEME_WHITE_KEY = "whiteTheme";
    public static final String APP_FIREBASE_THEME_KEY = "appFirebaseTheme";

    public static final String EVENT_KEY = "event";
    public static final String EVENT_ENABLE = "event_enable";
    public static final String EVENT_IMAGE_KEY = "imageEvent";

    public static final String APPEARANCE_TIME_KEY = "appearanceTime";

    // The hours and seconds variants share the minutes keys
    public static final String APPEARANCE_ALTERNATELY_KEY = "appearanceAlternately";
    /**
     * Because the hours, minutes and seconds names resolve to one string for photo and one for
     * prayer, writing through any of the three overwrites what the other two read.
     */
    public static final String APPEARANCE_ALTERNATELY_HOURS_PHOTO = "appearanceAlternatelyMinutesphoto";
    public static final String APPEARANCE_ALTERNATELY_HOURS_PRAYER = "appearanceAlternatelyMinutesprayer";
    public static final String APPEARANCE_ALTERNATELY_MINUTES_PHOTO = "appearanceAlternatelyMinutesphoto";
    public static final String APPEARANCE_ALTERNATELY_MINUTES_PRAYER = "appearanceAlternatelyMinutesprayer";
    public static final String APPEARANCE_ALTERNATELY_SECONDS_PHOTO = "appearanceAlternatelyMinutesphoto";
    public static final String APPEARANCE_ALTERNATELY_SECONDS_PRAYER = "appearanceAlternatelyMinutesprayer";

    /**
     * The ahadith duration has two distinct keys, one for a long value (default
     * DURATION_OF_AL_AHADETH_DEFAULT, 0) and one for a string, so the two are stored
     * independently.
     */
    public static final String AL_AHADETH_KEY = "alAhadeth";
    public static final String IS_ENABLE_AL_AHADETH_KEY = "isEnablealAhadeth";
    public static final String TYPE_OF_AL_AHADETH_KEY = "alAhadethType";
    public static final String AL_AHADETH_DURATION_LONG_KEY = "alAhadethDurationLong";
    public static final long DURATION_OF_AL_AHADETH_DEFAULT = 0;
    public static final String AL_AHADETH_DURATION_STRING_KEY = "alAhadethDurationString";
    public static final String AL_AHADETH_LAST_TIME_SHOW_KEY = "alAhadethlastTimeShow";
    public static final String AL_AHADETH_LIST_KEY = "alAhadethList";

    public static final String SHOW_SELINT = "showselint";
    public static final String SOUND_ENABLE_PRAYER = "soundenableprayer";
    public static final String SYNCE_ATHKAR = "synceathakar";
    public static final String SYNCE_PRAYER = "synceprayer";
    public static final String SYNCE_LOCATION = "syncelocation";
    /**
     * SCREEN_NUMBER ('screennumber') and SCREEN_NUMB ('screennumb') are different strings and
     * therefore different entries. SCREEN_NUMBER_D (0) is the default declared beside the first.
     */
    public static final String SCREEN_NUMBER = "screennumber";
    public static final int SCREEN_NUMBER_D = 0;
    public static final String SOUND_AZAN_ENABLE = "soundenable";
    public static final String SOUND_IKAMA_ENABLE = "soundIkamaenable";
    public static final String SYNCE_MESSAGE = "syncemessage";
    public static final String SYNCE_THEME = "syncetheme";
    public static final String SYNCE_NEWS = "syncenews";
    public static final String SYNCE_MAIN = "syncemain";
    public static final String SYNCE_USER_DEF = "12345";
    public static final String SYNCE_USER_KEY = "synceuser";
    public static final String WIGTT_FONT = "wigitfont";
    public static final String TYPE_SOUND = "typesound";
    public static final String NAME_SOUND = "namesound";
    public static final String DARAGT_SOUND = "dargtsoundall";
    public static final String TITLE_JOMAA = "titlejomaa";

    public static final boolean SYNCE_FALSE = false;
    public static final boolean SYNCE_TRUE = true;
    public static final String SCREEN_NUMB = "screennumb";

    /**
     * Font codes run from 0 to 7, plus FONT_NORMAL at 10. Codes 8 and 9 are unassigned, so a new
     * font can take one of them without clashing with FONT_NORMAL.
     */
    public static final int FONT_A_JANNAT = 0;
    public static final int FONT_ALHURRA = 1;
    public static final int FONT_ALJAZEERA = 2;
    public static final int FONT_DIN_NEXT = 3;

    public static final int FONT_DIODRUM = 4;
    public static final int FONT_DROID_KUFI = 5;
    public static final int FONT_NAWAR = 6;
    public static final int FONT_ROBOTO = 7;
    public static final int FONT_NORMAL = 10;

    /**
     * Sound codes follow the same layout: 0 to 7, with SOUND_NORMAL at 10 and 8 and 9 unassigned.
     */
    public static final int SOUND_ESLAM = 0;
    public static final int SOUND_HAMED = 1;
    public static final int SOUND_SAID = 2;
    public static final int SOUND_ABDUALL = 3;
    public static final int SOUND_ABDUALMAJED = 4;
    public static final int SOUND_MOHAMME = 5;
    public static final int SOUND_MASHARY = 6;
    public static final int SOUND_OADIA = 7;
    public static final int SOUND_NORMAL = 10;


    /**
     * Download listing address on the portal, written in full with no language segment.
     */
    public static final String FILE_INFO_PRAY = "https://times-portal.example/download/files";
    /**
     * Android package names and APK file names for a remote-support app and its add-on, kept as
     * two name/file pairs.
     */
    public static final String TEAM_VIEWER_QUICK_SUPPORT_PACKAGE_NAME = "com.teamviewer.quicksupport.market";
    public static final String TEAM_VIEWER_QUICK_SUPPORT_FILENAME = "teamviewer.apk";
    public static final String TEAM_VIEWER_QUICK_SUPPORT_ADDON_PACKAGE_NAME = "com.teamviewer.quicksupport.addon.aosp14";
    public static final String TEAM_VIEWER_QUICK_SUPPORT_ADDON_FILENAME = "team.apk";

    /**
     * Firebase Storage download URLs. The object path is percent-encoded, '%2F' standing for '/',
     * and 'alt=media' asks for the file content itself.
     */
    public static final String TEAM_VIEWER_QUICK_SUPPORT_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/teamapk%2Fteamviewer_quicksupport.apk?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public static final String TEAM_VIEWER_QUICK_SUPPORT_ADDON_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/teamapk%2Fteam.apk?alt=media&token=YOUR_DOWNLOAD_TOKEN";

    /**
     * The codes 1000 and 1001 differ, so a result callback can tell the two requests apart. The
     * package-install codes further down use 1 and 2.
     */
    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;
    /**
     * Two different Realm file names, one current and one old, so each opens its own separate
     * database file.
     */
    public static final String REALM_DB_ALRABEEA_TIMES_KEY = "realm_alrabeea_times.realm";
    public static final String REALM_DB_ALRABEEA_TIMES_OLD_KEY = "realm_alrabeea_times_old.realm";

    public static final String PRAYER_TIME_KEY = "prayerTimeForThisYear";
    /**
     * Has a fixed 'en/' segment, so it does not follow Utils.isArabic() the way
     * BASE_URL_ALRABEEA_TIMES_WITH_LANGUAGE does.
     */
    public static final String FILE_INFO = "https://times-portal.example/en/api/files";
    public static final String TIMINGS_ALRABEEA_TIMES_LIST_KEY = "timingsAlrabeeaTimesList";
    public static final String EVENT_ALRABEEA_TIMES_ID_KEY = "eventAlrabeeaTimesId";
    public static final String LAST_UPDATE_DATA_PRAYER_TIME_KEY = "lastUpdateDataPrayerTime";
    public static final String TIMINGS_ALRABEEA_TIMES_NOW_KEY = "timingsAlrabeeaTimesNow";
    public static final String DATE_ALRABEEA_TIMES_NOW_KEY = "dateAlrabeeaTimesNow";
    public static final String SYSTEM_TIME_KEY = "0";
    public static final String ALWAYS_AND_CLOSE_ON_PRAYER_TIME_KEY = "alwaysAndCloseOnPrayerTime";


    public static final String IS_ADD_COUNTRY_CITY_KEY = "isAddCountryCity";

    /**
     * The Isha extra-time default is 30. Its switch defaults to
     * IS_ENABLE_ADD_HALF_HOUR_ISHA_DEFAULT (true).
     */
    public static final int ADD_HALF_HOUR_ISHA_DEFAULT = 30;
    public static final String IS_ENABLE_ADD_HALF_HOUR_ISHA_KEY = "isEnableAddHalfHourIsha";

    public static final int DURATION_OF_AZHAR_DEFAULT = 5;
    /**
     * Duha has its own announcement default, 5, against 4 for the others.
     */
    public static final int PRAYER_TIME_ANNOUNCEMENT_DEFAULT = 4;
    public static final int PRAYER_TIME_ANNOUNCEMENT_FOR_DUHA = 5;


    /**
     * Regular and Ramadan ikama-announcement defaults: fajr 10/15, dhuhr 10/10, asr 10/10, maghrib
     * 5/6, isha 10/13, jomaa 15/11.
     */
    public static final int ANNOUNCEMENT_SHOW_TIME_IKAMA_FAJR_DEFAULT = 10;
    public static final int ANNOUNCEMENT_SHOW_TIME_IKAMA_DHUHR_DEFAULT = 10;
    public static final int ANNOUNCEMENT_SHOW_TIME_IKAMA_ASR_DEFAULT = 10;
    public static final int ANNOUNCEMENT_SHOW_TIME_IKAMA_MAGHRIB_DEFAULT = 5;
    public static final int ANNOUNCEMENT_SHOW_TIME_IKAMA_ISHA_DEFAULT = 10;
    public static final int ANNOUNCEMENT_SHOW_TIME_IKAMA_JOMAA_DEFAULT = 15;


    /**
     * Ramadan adhan-to-ikama defaults match the regular ones except jomaa, which is 30 against 15.
     */
    public static final int RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_FAJR_DEFAULT = 25;
    public static final int RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_DHUHR_DEFAULT = 20;
    public static final int RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_ASR_DEFAULT = 20;
    public static final int RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_MAGHRIB_DEFAULT = 10;
    public static final int RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_ISHA_DEFAULT = 20;
    public static final int RAMADAN_TIME_BETWEEN_ADAN_AND_IKAMA_JOMAA_DEFAULT = 30;
    public static final int RAMADAN_POST_OR_PRE_PRAY_DEFAULT = 0;
    public static final int RAMADAN_POST_OR_PRE_DUHA_PRAY_DEFAULT = 15;
    public static final int RAMADAN_ANNOUNCEMENT_SHOW_TIME_IKAMA_FAJR_DEFAULT = 15;
    public static final int RAMADAN_ANNOUNCEMENT_SHOW_TIME_IKAMA_DHUHR_DEFAULT = 10;
    public static final int RAMADAN_ANNOUNCEMENT_SHOW_TIME_IKAMA_ASR_DEFAULT = 10;
    public static final int RAMADAN_ANNOUNCEMENT_SHOW_TIME_IKAMA_MAGHRIB_DEFAULT = 6;
    public static final int RAMADAN_ANNOUNCEMENT_SHOW_TIME_IKAMA_ISHA_DEFAULT = 13;
    public static final int RAMADAN_ANNOUNCEMENT_SHOW_TIME_IKAMA_JOMAA_DEFAULT = 11;

    /**
     * 'ramadan' + ANNOUNCEMENT_SHOW_TIME_IKAMA_KEY gives this key, following the same prefix rule
     * as the other Ramadan keys.
     */
    public static final String RAMADAN_ANNOUNCEMENT_SHOW_TIME_IKAMA_KEY = "ramadanannouncementShowTimeIkama";
    public static final String ANNOUNCEMENT_SHOW_TIME_IKAMA_KEY = "announcementShowTimeIkama";

    public static final int DURATION_OF_FUNERAL_MESSAGES_DEFAULT = 4;
    public static final boolean IS_ENABLE_FUNERAL_MESSAGES_DEFAULT = false;
    public static final boolean IS_ENABLE_CREATE_PHOTO_GALLERY_DEFAULT = false;
    public static final boolean IS_ENABLE_TIME_OF_IKAMA_DEFAULT = false;
    public static final boolean IS_ENABLE_LOCK_DURING_PRAYER_DEFAULT = true;
    public static final String APP_UITHEME_KEY = "appUITheme";


    /**
     * Every default in this group is true except IS_ENABLE_SETTINGS_DEFAULT, which is false.
     */
    public static final boolean IS_ENABLE_PRAYER_TIME_ANNOUNCEMENT_DEFAULT = true;
    public static final boolean IS_ENABLE_TIME_BETWEEN_ADAN_AND_IKAMA_DEFAULT = true;
    public static final boolean IS_ENABLE_ATHKARS_AFTER_PRAYER_DEFAULT = true;
    public static final boolean IS_ENABLE_JOMAA_DEFAULT = true;
    public static final boolean IS_ENABLE_ADD_HALF_HOUR_ISHA_DEFAULT = true;
    public static final boolean IS_ENABLE_ANNOUNCEMENT_SHOW_TIME_IKAMA_DEFAULT = true;
    public static final boolean IS_ENABLE_SETTINGS_DEFAULT = false;


    /**
     * 1500 equals 1.5 × SECONDS_MILLI_SECOND, written as a literal.
     */
    public static final long THE_INTERVAL_BETWEEN_EACH_IMAGE = 1500;


    public static final String APP_ISHA = "appIsha";

    public static final int APP_THEME_DEFAULT_KEY = 9;
    public static final String INFO_OF_CODE_KEY = "infoOfCode";
    public static final String PRAYER_TIMES_UPDATED = "prayerTimesUpdated";
    /**
     * The install request codes 1 and 2 are distinct from each other and from the location codes
     * 1000 and 1001.
     */
    public static final int PACKAGE_INSTALL_PERMISSION_REQUEST_CODE = 1;
    public static final int PACKAGE_INSTALLING_APK_REQUEST_CODE = 2;
    public static final String APP_FIREBASE_STORAGE_CUSTOM_ICONS = "custom_icons";
    public static final String APP_FIREBASE_DATABASE_PREMIUM_DEVICES = "premium_devices_new";
    public static final int ARG_APP_THEME_CUSTOM_FIREBASE = 14;
}
