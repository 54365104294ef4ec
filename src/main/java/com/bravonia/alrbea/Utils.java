/*
 * Static helpers shared across the app. They cover typed getters and setters over the Hawk
 * key-value store, clock and date text, the lookup of a day's prayer timings with its custom and
 * downloaded stores and the spreadsheet imports, and string lookup in the chosen language with
 * digit conversion. They also build dialogs and alerts and help with screens, files, system
 * properties and the shared Realm. Most state lives in Hawk, so whatever one setter writes is what
 * every later getter sees. The timing and language helpers also reset static caches so the next
 * read rebuilds them.
 */
package com.bravonia.alrbea;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.Enum.AthkarType;
import com.bravonia.alrbea.Enum.AzkarTheme;
import com.bravonia.alrbea.Enum.News;
import com.bravonia.alrbea.Enum.PrayerMethod;
import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Enum.UITheme;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Model.CalcFunction;
import com.bravonia.alrbea.Model.Prayer;
import com.bravonia.alrbea.Model.PrayerApi;
import com.bravonia.alrbea.Model.PrayerList;
import com.bravonia.alrbea.Model.PremiumUserModel;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimes;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimesList;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.database.OmanCity;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.orhanobut.hawk.Hawk;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.DialogCallback;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.TimeAmount;
import com.bravonia.alrbea.UI.CustomView.OptionChooseAdapter;
import com.bravonia.alrbea.UI.Fragment.CustomOnItemSelectedListener;
import com.squareup.picasso.Picasso;
import com.tapadoo.alerter.Alert;
import com.tapadoo.alerter.Alerter;

import org.sufficientlysecure.rootcommands.Shell;
import org.sufficientlysecure.rootcommands.command.SimpleCommand;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Every member is static; the class is used only through its static members.
 */
public class Utils {

    // Hawk keys that ConstantsOfApp has no constant for.
    private static final String PREMIUM_USER_KEY = "premiumUser";
    private static final String PREMIUM_USER_CUSTOM_ICON_KEY = "premiumUserCustomIcon";
    private static final String APP_ORIENTATION_KEY = "appOrientation";
    private static final String AUDIO_LEVEL_KEY = "audioLevel";
    private static final String CALC_FUNCTION_KEY = "calcFunction";
    private static final String CURRENT_NEWS_KEY = "currentNews";
    private static final String DUHA_SETTING_KEY = "duhaSetting";
    private static final String SHOW_EVENTS_ON_ALL_SCREENS_KEY = "showEventsOnAllScreens";
    /**
     * Read with the ConstantsOfApp defaults by getLatitude and getLongitude, and always written
     * together by putLatLong.
     */
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String COUNTRY_CODE_KEY = "countryCode";

    // ----- preferences -----

    public static PremiumUserModel getPremiumUser() {
        // null until setPremiumUser has stored a record.
        return Hawk.get(PREMIUM_USER_KEY, null);
    }

    /**
     * null (no premium record for this device) removes the stored one.
     */
    public static void setPremiumUser(PremiumUserModel user) {
        if (user == null) Hawk.delete(PREMIUM_USER_KEY);
        else Hawk.put(PREMIUM_USER_KEY, user);
    }

    /**
     * The downloaded logo, a file of that name in the app's data folder; null when none is stored
     * or the file is gone.
     */
    public static File getPremiumUserCustomIcon() {
        String name = Hawk.get(PREMIUM_USER_CUSTOM_ICON_KEY, null);
        if (name == null) return null;
        // Hawk keeps only the file name; the folder is the app's data directory, resolved on every
        // call.
        File file = new File(AppController.baseContext.getApplicationInfo().dataDir, name);
        return file.isFile() ? file : null;
    }

    public static void setPremiumUserCustomIcon(String fileName) {
        Hawk.put(PREMIUM_USER_CUSTOM_ICON_KEY, fileName);
    }

    public static void deletePremiumUserCustomIcon() {
        File file = getPremiumUserCustomIcon();
        // The key is removed even when the file was already gone, so no stale name survives this
        // call.
        if (file != null) file.delete();
        Hawk.delete(PREMIUM_USER_CUSTOM_ICON_KEY);
    }

    /**
     * A Surface rotation: 0 portrait, 1 landscape, 2 reversed portrait.
     */
    public static int getAppOrientation() {
        // 0, portrait, when never set.
        return Hawk.get(APP_ORIENTATION_KEY, 0);
    }

    public static void setAppOrientation(int rotation) {
        Hawk.put(APP_ORIENTATION_KEY, rotation);
    }

    public static boolean getAudioAzanEnabled() {
        return Hawk.get(ConstantsOfApp.SOUND_AZAN_ENABLE, false);
    }

    public static void setAudioAzanEnabled(boolean enabled) {
        Hawk.put(ConstantsOfApp.SOUND_AZAN_ENABLE, enabled);
    }

    public static boolean getAudioIkamaEnabled() {
        return Hawk.get(ConstantsOfApp.SOUND_IKAMA_ENABLE, false);
    }

    public static void setAudioIkamaEnabled(boolean enabled) {
        Hawk.put(ConstantsOfApp.SOUND_IKAMA_ENABLE, enabled);
    }

    /**
     * Playback volume from 0 to 1.
     */
    public static float getAudioLevel() {
        // Full volume, 1, when never set.
        return Hawk.get(AUDIO_LEVEL_KEY, 1f);
    }

    public static void setAudioLevel(float level) {
        Hawk.put(AUDIO_LEVEL_KEY, level);
    }

    /**
     * The ordinal of the chosen AzanAudio.
     */
    public static int getCurrentAzan() {
        return Hawk.get(ConstantsOfApp.CURRENT_AZAN, 0);
    }

    public static void setCurrentAzan(int ordinal) {
        Hawk.put(ConstantsOfApp.CURRENT_AZAN, ordinal);
    }

    /**
     * The ordinal of the chosen IkamaAudio.
     */
    public static int getCurrentIkama() {
        return Hawk.get(ConstantsOfApp.CURRENT_IKAMA, 0);
    }

    public static void setCurrentIkama(int ordinal) {
        Hawk.put(ConstantsOfApp.CURRENT_IKAMA, ordinal);
    }

    /**
     * The enum stored under its name, or the fallback when nothing (or something else) is stored.
     */
    private static <E extends Enum<E>> E getEnum(String key, Class<E> type, E fallback) {
        try {
            // Hawk.get returns null for an absent key, and String.valueOf turns it into the text
            // "null". No enum constant can have that name, so valueOf throws and the fallback is
            // returned. The (Object) cast makes the call use String.valueOf(Object), not the
            // char[] overload the generic result could otherwise be inferred as.
            return Enum.valueOf(type, String.valueOf((Object) Hawk.get(key)));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static AzkarTheme getCurrentAzkarTheme() {
        return getEnum(ConstantsOfApp.APP_AZKAR_THEME_KEY, AzkarTheme.class, AzkarTheme.FIRST);
    }

    public static void setCurrentAzkarTheme(AzkarTheme theme) {
        // Stored by name, not ordinal, so reordering the enum keeps the saved choice. A renamed
        // constant falls back to FIRST through getEnum.
        Hawk.put(ConstantsOfApp.APP_AZKAR_THEME_KEY, theme.name());
    }

    public static CalcFunction getCurrentCalcFunction() {
        return getEnum(CALC_FUNCTION_KEY, CalcFunction.class, CalcFunction.General);
    }

    public static void setCurrentCalcFunction(CalcFunction calcFunction) {
        Hawk.put(CALC_FUNCTION_KEY, calcFunction.name());
    }

    public static PrayerMethod getCurrentPrayerMethod() {
        return getEnum(ConstantsOfApp.CURRENT_PRAYER_METHOD, PrayerMethod.class, PrayerMethod.OM_AL_QURA);
    }

    public static void setCurrentPrayerMethod(PrayerMethod prayerMethod) {
        Hawk.put(ConstantsOfApp.CURRENT_PRAYER_METHOD, prayerMethod.name());
    }

    public static UITheme getCurrentTheme() {
        // The fallback theme is taken by index from the enum order, so APP_THEME_DEFAULT_KEY must
        // stay inside UITheme.values().
        return getEnum(ConstantsOfApp.APP_UITHEME_KEY, UITheme.class, UITheme.values()[ConstantsOfApp.APP_THEME_DEFAULT_KEY]);
    }

    public static void setCurrentTheme(UITheme theme) {
        Hawk.put(ConstantsOfApp.APP_UITHEME_KEY, theme.name());
    }

    /**
     * Which of the downloaded themes is used while the theme is CUSTOM_FIREBASE.
     */
    public static int getCurrentFirebaseThemeIndex() {
        return Hawk.get(ConstantsOfApp.APP_FIREBASE_THEME_KEY, 0);
    }

    public static void setCurrentFirebaseThemeIndex(int index) {
        Hawk.put(ConstantsOfApp.APP_FIREBASE_THEME_KEY, index);
    }

    /**
     * The moving message; a new inactive one for today when none is stored.
     */
    public static News getCurrentNews() {
        News news = Hawk.get(CURRENT_NEWS_KEY, null);
        // With nothing stored, every call returns a new News that is not saved. Edits to it last
        // only if it is passed to setCurrentNews.
        return news == null ? new News() : news;
    }

    public static void setCurrentNews(News news) {
        Hawk.put(CURRENT_NEWS_KEY, news);
    }

    /**
     * true: the Duha time is shown in place of sunrise.
     */
    public static boolean getDuhaSetting() {
        return Hawk.get(DUHA_SETTING_KEY, false);
    }

    public static void setDuhaSetting(boolean duha) {
        Hawk.put(DUHA_SETTING_KEY, duha);
    }

    public static boolean getEnableTimeWithAzkar() {
        return Hawk.get(ConstantsOfApp.ENABLE_TIME_ATHKAR, true);
    }

    public static void setEnableTimeWithAzkar(boolean enabled) {
        Hawk.put(ConstantsOfApp.ENABLE_TIME_ATHKAR, enabled);
    }

    public static boolean getEnableTimeWithGallery() {
        return Hawk.get(ConstantsOfApp.ENABLE_TIME_GALLERY, true);
    }

    public static void setEnableTimeWithGallery(boolean enabled) {
        Hawk.put(ConstantsOfApp.ENABLE_TIME_GALLERY, enabled);
    }

    public static boolean getEventsEnabled() {
        return Hawk.get(ConstantsOfApp.EVENT_ENABLE, true);
    }

    public static void setEventsEnabled(boolean enabled) {
        Hawk.put(ConstantsOfApp.EVENT_ENABLE, enabled);
    }

    /**
     * true: events show on every screen but prayer and sermon; false: on the prayer-times screen
     * only.
     */
    public static boolean getShowEventsOnAllScreens() {
        return Hawk.get(SHOW_EVENTS_ON_ALL_SCREENS_KEY, false);
    }

    public static void setShowEventsOnAllScreens(boolean allScreens) {
        Hawk.put(SHOW_EVENTS_ON_ALL_SCREENS_KEY, allScreens);
    }

    public static double getLatitude() {
        // Until putLatLong runs, the ConstantsOfApp defaults are the location.
        return Hawk.get(LATITUDE_KEY, ConstantsOfApp.LATITUDE_DEFAULT_KEY);
    }

    public static double getLongitude() {
        return Hawk.get(LONGITUDE_KEY, ConstantsOfApp.LONGITUDE_DEFAULT_KEY);
    }

    public static void putLatLong(double latitude, double longitude) {
        Hawk.put(LATITUDE_KEY, latitude);
        Hawk.put(LONGITUDE_KEY, longitude);
    }

    /**
     * The Oman city table gives each coordinate as degrees and minutes.
     */
    public static void putOmanLatLong(OmanCity city) {
        putLatLong(city.getLat1() + city.getLat2() / 60, city.getLong1() + city.getLong2() / 60);
    }

    public static void setCountryCode(String code) {
        Hawk.put(COUNTRY_CODE_KEY, code);
    }

    public static void setUpdateLocation(boolean update) {
        Hawk.put(ConstantsOfApp.UPDATE_LOCATION_KEY, update);
    }

    public static long getSelectedPhotoGalleryId() {
        return Hawk.get(ConstantsOfApp.SELECTED_GALLERY_ID, ConstantsOfApp.DEFAULT_GALLERY_SELECTED_ID);
    }

    public static boolean isPhotoGalleryEnabled() {
        return Hawk.get(ConstantsOfApp.IS_ENABLE_CREATE_PHOTO_GALLERY, ConstantsOfApp.IS_ENABLE_CREATE_PHOTO_GALLERY_DEFAULT);
    }

    /**
     * "ar": AM/PM shown as ص/م, "en": as AM/PM.
     */
    public static String getTypeAM() {
        return Hawk.get(ConstantsOfApp.IS_AM_PM_KEY, ConstantsOfApp.AR_LANGUAGE);
    }

    public static void setTypeAM(String type) {
        Hawk.put(ConstantsOfApp.IS_AM_PM_KEY, type);
    }

    /**
     * "ar": numbers shown in Arabic-Indic digits, "en": in 0-9.
     */
    public static String getTypeNumber() {
        return Hawk.get(ConstantsOfApp.IS_ARABIC_NUMBER, ConstantsOfApp.AR_LANGUAGE);
    }

    public static void setTypeNumber(String type) {
        Hawk.put(ConstantsOfApp.IS_ARABIC_NUMBER, type);
    }

    // ----- dates, Hijri calendar and clock text -----

    private static final Pattern CLOCK = Pattern.compile("(\\d{1,2})\\s*:\\s*(\\d{1,2})");

    /**
     * Minutes after midnight of the first "H:m" in the text, or -1 when there is none. With
     * twelveHour, an AM/PM marker after it (am, pm, ص, م) turns the 12-hour clock into 24 hours;
     * without a marker the time is taken as 24-hour.
     */
    private static int parseClock(String time, boolean twelveHour) {
        // Arabic-Indic digits are turned into ASCII first, because \d here matches only 0-9 and
        // parseInt needs ASCII digits. A null time becomes empty text and gives -1.
        String text = replaceArabicNumberToEnglishNumber(getValueWithoutNull(time));
        Matcher matcher = CLOCK.matcher(text);
        if (!matcher.find()) return -1;
        int hour = Integer.parseInt(matcher.group(1));
        int minute = Integer.parseInt(matcher.group(2));
        if (twelveHour) {
            // Only the text after the match is searched for a marker. Examples: "4:35 pm" becomes
            // 16:35, so 995. "12:10 am" becomes 00:10, so 10. "12:10 pm" keeps hour 12, so 730.
            String marker = text.substring(matcher.end()).toLowerCase(Locale.ENGLISH);
            if ((marker.contains("pm") || marker.contains("م")) && hour < 12) hour += 12;
            else if ((marker.contains("am") || marker.contains("ص")) && hour == 12) hour = 0;
        }
        return hour * 60 + minute;
    }

    /**
     * The time plus the offset, as "HH:mm" on the 24-hour clock, wrapping around midnight.
     */
    private static String addToClock(int minutes, long offsetMillis) {
        // The sum is in milliseconds and cut down to whole minutes. floorMod, unlike %, keeps a
        // negative total inside the day. For example, 00:10 moved back 20 minutes is -10 minutes,
        // which wraps to 1430 and prints "23:50".
        long total = Math.floorMod(minutes * 60000L + offsetMillis, 24 * 60 * 60000L) / 60000;
        return String.format(Locale.ENGLISH, "%02d:%02d", total / 60, total % 60);
    }

    private static String getAmPmMarker(boolean pm) {
        // The AM/PM setting is read on every call, so a change shows on the next format.
        if (ConstantsOfApp.AR_LANGUAGE.equals(getTypeAM())) return pm ? "م" : "ص";
        return pm ? "PM" : "AM";
    }

    /**
     * A timing from the calculated tables ("04:35 (+03)") or a fixed "HH:mm", moved by the offset.
     */
    public static String convertTimePrayer(String time, long offsetMillis) {
        int minutes = parseClock(time, false);
        // Text with no clock, such as an empty timing, is returned unchanged rather than turned
        // into 00:00.
        return minutes < 0 ? getValueWithoutNull(time) : addToClock(minutes, offsetMillis);
    }

    /**
     * Same for imported timings, which may carry an AM/PM marker ("4:35 pm").
     */
    public static String convertTimePrayer12(String time, long offsetMillis) {
        int minutes = parseClock(time, true);
        return minutes < 0 ? getValueWithoutNull(time) : addToClock(minutes, offsetMillis);
    }

    /**
     * "HH:mm" (or an already 12-hour time) as "hh:mm" plus the AM/PM marker of the settings.
     */
    public static String getTimeWith12(String time) {
        int minutes = parseClock(time, true);
        if (minutes < 0) return getValueWithoutNull(time);
        // 0 and 12 both print as 12: 00:05 gives "12:05" AM and 13:40 gives "01:40" PM. The marker
        // is PM from 720 minutes on.
        int hour = minutes / 60 % 12 == 0 ? 12 : minutes / 60 % 12;
        return String.format(Locale.ENGLISH, "%02d:%02d %s", hour, minutes % 60, getAmPmMarker(minutes >= 12 * 60));
    }

    /**
     * "hh:mm" with an AM/PM marker as "HH:mm".
     */
    public static String getTimeWith24(String time) {
        int minutes = parseClock(time, true);
        // Going through addToClock with no offset pads and normalises the time: "4:5 pm" gives
        // "16:05".
        return minutes < 0 ? getValueWithoutNull(time) : addToClock(minutes, 0);
    }

    /**
     * "05:30 PM" as {"05:30", marker}, the marker in the style of the settings.
     */
    public static String[] convertDateTimeToTimeAndTypeTime(String time) {
        int minutes = parseClock(time, true);
        if (minutes < 0) return new String[]{getValueWithoutNull(time), ""};
        // getTimeWith12 always returns "hh:mm marker" with one space, and neither marker holds a
        // space, so the split gives exactly two parts.
        String[] parts = getTimeWith12(time).split(" ");
        return new String[]{parts[0], parts[1]};
    }

    /**
     * The clock now, 12-hour, with seconds when the settings ask for them.
     */
    public static String getTimeNow() {
        // hh is the 12-hour clock without a marker; getTypeTimeNow supplies the marker.
        return getEnglishDateTime(Hawk.get(ConstantsOfApp.IS_SECONEDS_SHOW, false) ? "hh:mm:ss" : "hh:mm");
    }

    public static String getTypeTimeNow() {
        return getAmPmMarker(getCalendar().get(Calendar.AM_PM) == Calendar.PM);
    }

    /**
     * Formats with ASCII digits, as the callers parse the text again.
     */
    public static String getTimeFormatted(long millis, String pattern) {
        // A new SimpleDateFormat is made for each call, as instances are not thread-safe and
        // callers may format from any thread.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    public static String getEnglishDateTime(String pattern) {
        return getTimeFormatted(System.currentTimeMillis(), pattern);
    }

    public static String getEnglishDateTime(String pattern, long millis) {
        return getTimeFormatted(millis, pattern);
    }

    public static String getCurrentDate(String pattern) {
        return getEnglishDateTime(pattern);
    }

    public static String getDateTimeNowWithFileName() {
        return getEnglishDateTime("yyyyMMdd_HHmmss");
    }

    /**
     * Uses the Gregorian calendar of Locale.ENGLISH; formatUmmalquraCalendar is the Hijri
     * counterpart.
     */
    public static String formatCalendar(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static String ConvertLongTimestampToDate(long millis) {
        return getTimeFormatted(millis, "dd-MM-yyyy hh:mm a");
    }

    /**
     * A date "dd-MM-yyyy" (also unpadded, or "yyyy-MM-dd") and a time "HH:mm" as epoch millis in
     * the device's time zone; 0 when either does not parse.
     */
    public static long convertDateToLongTimestamp(String date, String time) {
        // Any run of non-digits splits the date, so d/M/yyyy, dd-MM-yyyy and yyyy-MM-dd all give
        // three parts. Arabic-Indic digits are turned into ASCII first.
        String[] parts = replaceArabicNumberToEnglishNumber(getValueWithoutNull(date)).trim().split("\\D+");
        int minutes = parseClock(time, true);
        if (parts.length < 3 || minutes < 0) return 0;
        try {
            // A four-digit first part means year first; otherwise the first part is the day and
            // the third the year.
            boolean yearFirst = parts[0].length() == 4;
            Calendar calendar = getCalendar();
            // clear() sets seconds and milliseconds to 0, which the five-field set leaves alone,
            // so equal inputs give equal timestamps. Calendar months start at 0, hence the minus
            // one.
            calendar.clear();
            calendar.set(Integer.parseInt(parts[yearFirst ? 0 : 2]), Integer.parseInt(parts[1]) - 1,
                    Integer.parseInt(parts[yearFirst ? 2 : 0]), minutes / 60, minutes % 60);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "dd-MM-yyyy HH:mm" as epoch millis.
     */
    public static long convertDateToLongTimestampWithTime(String dateTime) {
        String[] parts = getValueWithoutNull(dateTime).trim().split("\\s+", 2);
        // A date with no time part is read as midnight.
        return convertDateToLongTimestamp(parts[0], parts.length > 1 ? parts[1] : "00:00");
    }

    public static void clearCalendarDate(Calendar calendar) {
        // Moves the given calendar to midnight in place; the date fields stay.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static Calendar getCalendar() {
        // A new instance on every call, in the device's time zone, so callers may change it
        // freely.
        return Calendar.getInstance();
    }

    public static Calendar getCalendar(long millis) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Hours and minutes ("HH:mm", rounded up to the minute) from now to the target; empty once
     * the target has come.
     */
    public static String getDifferenceTime(long targetMillis) {
        long millis = targetMillis - System.currentTimeMillis();
        if (millis <= 0) return "";
        // Adding 59999 before dividing rounds up: 61 seconds left shows "00:02", and exactly an
        // hour shows "01:00".
        long minutes = (millis + 59999) / 60000;
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * The count-down to the ikama as {number, unit}: minutes, rounded up, then seconds in the
     * last minute.
     */
    public static String[] getDifferenceTimeForIkama(PrayerTime prayerTime) {
        // A passed ikama clamps to 0 and shows "0" seconds. Exactly 60 seconds left is not over
        // 60000, so it shows as 60 seconds; 90 seconds shows as 2 minutes.
        long millis = Math.max(0, prayerTime.getIkamaTime() - System.currentTimeMillis());
        if (millis > 60000)
            return new String[]{String.valueOf((millis + 59999) / 60000), getString(R.string.minute)};
        return new String[]{String.valueOf((millis + 999) / 1000), getString(R.string.second)};
    }

    /**
     * Today in the Umm al-Qura calendar, moved by the user's Hijri adjustment in days.
     */
    public static UmmalquraCalendar getUmmalquraCalendar() {
        UmmalquraCalendar calendar = new UmmalquraCalendar();
        // Read as Number because Hawk hands back whichever numeric type was stored; intValue
        // accepts any of them.
        Number adjustment = Hawk.get(ConstantsOfApp.ADJUST_HIJRI_DATE_KEY, ConstantsOfApp.ADJUST_HIJRI_DATE_DEFAULT_KEY);
        calendar.add(Calendar.DATE, adjustment.intValue());
        return calendar;
    }

    public static String formatUmmalquraCalendar(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, getLocale());
        // The format's calendar is swapped so year, month and day come out in Hijri, and the
        // locale gives month names in the app language.
        format.setCalendar(new UmmalquraCalendar(getLocale()));
        return format.format(date);
    }

    public static boolean isRamadan() {
        // Uses the adjusted calendar, so the user's Hijri day shift can move where Ramadan starts
        // and ends.
        return getUmmalquraCalendar().get(Calendar.MONTH) == UmmalquraCalendar.RAMADHAN;
    }

    public static boolean isJomaa() {
        return getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
    }

    // ----- prayer times and their storage -----

    /**
     * Custom timings: one list of days (Month and Day, any year) under
     * TIMINGS_ALRABEEA_TIMES_LIST_KEY, written here and by the file and code imports. Calculated
     * timings: the downloaded year under getKeyPrayerApi(), stale while IS_UPDATE_PRAY_TIME is
     * set.
     */
    public static String getKeyPrayerApi() {
        return ConstantsOfApp.PRAYER_API_KEY;
    }

    /**
     * The day's timings: from the custom list when custom timings are on and it has the day,
     * else from the stored year. null when neither has it, so the caller downloads the year.
     */
    public static TimingsAlrabeeaTimes getTiming(int year, int month, int day) {
        // Custom days match on month and day only. The entry's Year is overwritten with the
        // requested year, so one list answers for every year.
        if (Hawk.get(ConstantsOfApp.IS_CUSTOM_KEY, false)) {
            TimingsAlrabeeaTimesList custom = Hawk.get(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY, new TimingsAlrabeeaTimesList());
            for (TimingsAlrabeeaTimes timing : custom.getTimingsAlrabeeaTimesList()) {
                if (timing.getIntMonth() == month && timing.getIntDay() == day) {
                    timing.Year = year;
                    return timing;
                }
            }
        }
        Object stored = Hawk.get(getKeyPrayerApi());
        // A stale flag, or anything other than a PrayerApi under the key, means no usable
        // downloaded year.
        if (Hawk.get(ConstantsOfApp.IS_UPDATE_PRAY_TIME, false) || !(stored instanceof PrayerApi)) return null;
        PrayerList prayerList = ((PrayerApi) stored).getPrayerList();
        List<Prayer> prayers = prayerList == null ? null : prayerList.getPrayerTimesThisMonth(month);
        if (prayers == null) return null;
        for (Prayer prayer : prayers) {
            TimingsAlrabeeaTimes timing = prayer.getTimings();
            // The Year must match too, so a stored table of another year gives null and leads the
            // caller to download again.
            if (timing.Year == year && timing.getIntDay() == day) return timing;
        }
        return null;
    }

    /**
     * Adds days to the custom timings.
     */
    public static void insertTimings(List<TimingsAlrabeeaTimes> timings) {
        TimingsAlrabeeaTimesList stored = Hawk.get(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY, new TimingsAlrabeeaTimesList());
        // New days are appended, not merged. A day already in the list stays ahead of a new copy,
        // and getTiming returns the first match.
        List<TimingsAlrabeeaTimes> all = new ArrayList<>(stored.getTimingsAlrabeeaTimesList());
        all.addAll(timings);
        stored.setTimingsAlrabeeaTimesList(all);
        Hawk.put(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY, stored);
    }

    /**
     * Drops the custom and the downloaded timings, so the screen loads them again.
     */
    public static void deleteAllTimings() {
        Hawk.delete(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY);
        Hawk.delete(getKeyPrayerApi());
        // Clearing the static field makes the main screen load the timings again instead of
        // showing the dropped ones.
        MainActivity.timingsAlrabeeaTimes = null;
    }

    public static void putPrayerTimesForYear(PrayerApi prayerApi) {
        Hawk.put(getKeyPrayerApi(), prayerApi);
        // Records when the year was stored and clears the stale flag that resetPrayerTimes sets,
        // so getTiming uses the new year again.
        Hawk.put(ConstantsOfApp.LAST_UPDATE_DATA_PRAYER_TIME_KEY, System.currentTimeMillis());
        Hawk.put(ConstantsOfApp.IS_UPDATE_PRAY_TIME, false);
    }

    /**
     * Marks the downloaded timings stale after a setting that changes them; the screen downloads
     * them again.
     */
    public static void resetPrayerTimes() {
        Hawk.put(ConstantsOfApp.IS_UPDATE_PRAY_TIME, true);
        MainActivity.timingsAlrabeeaTimes = null;
    }

    /**
     * The rows of the first sheet of an .xls file: column 0 the date, columns 1 to 6 Fajr,
     * Sunrise, Dhuhr, Asr, Maghrib and Isha as "H:m". Rows without a date, such as a header, are
     * skipped. null when the file can't be read.
     */
    public static TimingsAlrabeeaTimesList getTimingFromExcelFile(String path) {
        // HSSFWorkbook reads only the binary .xls format; an .xlsx file throws and gives null.
        // try-with-resources closes the workbook and the stream on every path.
        try (FileInputStream in = new FileInputStream(path); HSSFWorkbook workbook = new HSSFWorkbook(in)) {
            List<TimingsAlrabeeaTimes> timings = new ArrayList<>();
            for (Row row : workbook.getSheetAt(0)) {
                // Spreadsheets keep dates and times as numbers, so a first cell that is missing or
                // not numeric (a header, a blank row) marks a row to skip.
                if (row.getCell(0) == null || row.getCell(0).getCellType() != CellType.NUMERIC) continue;
                String[] cells = new String[7];
                for (Cell cell : row) {
                    int column = cell.getColumnIndex();
                    if (column > 6) continue;
                    // Every cell in the first seven columns is read as a date value, so a text
                    // cell there throws and the whole import returns null. Columns past 6 are
                    // ignored.
                    Calendar value = getCalendar(cell.getDateCellValue().getTime());
                    // Calendar months start at 0, hence the plus one. Values are not padded: a
                    // Fajr of 04:05 becomes "4:5", which parseClock still reads.
                    cells[column] = column == 0 ? (value.get(Calendar.MONTH) + 1) + "-" + value.get(Calendar.DAY_OF_MONTH)
                            : value.get(Calendar.HOUR_OF_DAY) + ":" + value.get(Calendar.MINUTE);
                }
                timings.add(newTiming(cells));
            }
            return newTimingList(timings);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The lines of a .csv file in the same column order; the date as day/month/year or
     * year-month-day. Lines without a date, such as a header, are skipped. null when the file
     * can't be read.
     */
    public static TimingsAlrabeeaTimesList getTimingFromCsvFile(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            List<TimingsAlrabeeaTimes> timings = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                // Removes the byte-order mark some spreadsheet programs write at the start, then
                // splits on comma or semicolon.
                String[] cells = line.replace("\ufeff", "").split("[,;]");
                String[] date = replaceArabicNumberToEnglishNumber(cells[0]).trim().split("\\D+");
                // A line needs the six times after the date, and a date with at least day and
                // month. A header has no digits, so it fails the date check.
                if (cells.length < 7 || date.length < 2 || date[0].isEmpty()) continue;
                boolean yearFirst = date[0].length() == 4 && date.length > 2;
                // Rewritten to the "month-day" form newTiming expects: dd/MM/yyyy and yyyy-MM-dd
                // both become MM-dd. A two-part date is read as day then month.
                cells[0] = date[1] + "-" + date[yearFirst ? 2 : 0];
                timings.add(newTiming(cells));
            }
            return newTimingList(timings);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * cells: "month-day", then the six times.
     */
    private static TimingsAlrabeeaTimes newTiming(String[] cells) {
        TimingsAlrabeeaTimes timing = new TimingsAlrabeeaTimes();
        if (cells[0] != null) {
            // Month and day stay as text, trimmed, from the parts before and after the first "-".
            timing.setMonth(cells[0].split("-")[0].trim());
            timing.setDay(cells[0].split("-")[1].trim());
        }
        timing.setFajr(trimmed(cells[1]));
        timing.setSunrise(trimmed(cells[2]));
        timing.setDhuhr(trimmed(cells[3]));
        timing.setAsr(trimmed(cells[4]));
        timing.setMaghrib(trimmed(cells[5]));
        timing.setIsha(trimmed(cells[6]));
        return timing;
    }

    private static String trimmed(String text) {
        return text == null ? null : text.trim();
    }

    private static TimingsAlrabeeaTimesList newTimingList(List<TimingsAlrabeeaTimes> timings) {
        TimingsAlrabeeaTimesList list = new TimingsAlrabeeaTimesList();
        list.setTimingsAlrabeeaTimesList(timings);
        return list;
    }

    /**
     * The prayer of a settings key such as "fajrPrayer"; "jomaaPrayer" is Friday's Dhuhr.
     */
    private static PrayerType getPrayerTypeOfKey(String prayerKey) {
        // Case-insensitive: "fajrPrayer" and "FAJRPRAYER" both give Fajr. "jomaaPrayer", and any
        // key matching no type, give Dhuhr.
        for (PrayerType type : PrayerType.values())
            if ((type.name() + "Prayer").equalsIgnoreCase(prayerKey)) return type;
        return PrayerType.Dhuhr;
    }

    /**
     * The keys and defaults of one prayer's settings screen: {prayer key, offset key, default
     * minutes from azan to ikama, offset-enabled key, azan-to-ikama-enabled key,
     * fixed-ikama-enabled key, default fixed ikama time}, the keys that PrayerTime reads.
     */
    public static Object[] putPrayKey(Context context, String prayerKey, boolean ramadan) {
        // Ramadan keys are the normal key with "ramadan" in front. For "fajrPrayer" in Ramadan the
        // offset key is "ramadanpostOrPreToPrayfajrPrayer".
        String prefix = ramadan ? "ramadan" : "";
        // The default minutes depend on the prayer and on whether the key is Friday's.
        int timeBetweenAdanAndIkama = PrayerTime.getDefaultTimeBetweenAdanAndIkama(getPrayerTypeOfKey(prayerKey), "jomaaPrayer".equals(prayerKey));
        return new Object[]{prayerKey, prefix + "postOrPreToPray" + prayerKey, timeBetweenAdanAndIkama,
                prefix + "isEnablepostOrPreToPray" + prayerKey, prefix + "isEnabletimeBetweenAdanAndIkama" + prayerKey,
                prefix + "isEnabletimeOfIkama" + prayerKey, "00:00"};
    }

    /**
     * Default minutes of the ikama announcement, as PrayerTime uses them.
     */
    public static int getAnnouncementShowTimeDefault(Context context, String prayerKey, boolean ramadan) {
        return PrayerTime.getDefaultTimeToIkamaAnnouncement(getPrayerTypeOfKey(prayerKey), ramadan);
    }

    public static int getTimeToFinishThePrayer(Context context, String prayerKey, boolean ramadan) {
        return getTimeToFinishThePrayer(prayerKey, ramadan);
    }

    /**
     * Default minutes the screen stays locked during the prayer.
     */
    public static int getTimeToFinishThePrayer(String prayerKey, boolean ramadan) {
        // Matched exactly and case-sensitively, unlike getPrayerTypeOfKey. Dhuhr and any unknown
        // key share the default branch.
        switch (getValueWithoutNull(prayerKey)) {
            case "fajrPrayer":
                return ramadan ? ConstantsOfApp.RAMADAN_LOCK_DURING_PRAYER_FAJR_DEFAULT : ConstantsOfApp.LOCK_DURING_PRAYER_FAJR_DEFAULT;
            case "asrPrayer":
                return ramadan ? ConstantsOfApp.RAMADAN_LOCK_DURING_PRAYER_ASR_DEFAULT : ConstantsOfApp.LOCK_DURING_PRAYER_ASR_DEFAULT;
            case "maghribPrayer":
                return ramadan ? ConstantsOfApp.RAMADAN_LOCK_DURING_PRAYER_MAGHRIB_DEFAULT : ConstantsOfApp.LOCK_DURING_PRAYER_MAGHRIB_DEFAULT;
            case "ishaPrayer":
                return ramadan ? ConstantsOfApp.RAMADAN_LOCK_DURING_PRAYER_ISHA_DEFAULT : ConstantsOfApp.LOCK_DURING_PRAYER_ISHA_DEFAULT;
            case "jomaaPrayer":
                return ramadan ? ConstantsOfApp.RAMADAN_LOCK_DURING_PRAYER_JOMAA_DEFAULT : ConstantsOfApp.LOCK_DURING_PRAYER_JOMAA_DEFAULT;
            default:
                return ramadan ? ConstantsOfApp.RAMADAN_LOCK_DURING_PRAYER_DHUHR_DEFAULT : ConstantsOfApp.LOCK_DURING_PRAYER_DHUHR_DEFAULT;
        }
    }

    /**
     * Minutes between the anchor and the morning or evening athkar.
     */
    public static int getAzkarTimeDuration(AthkarType athkarType) {
        // One default serves both morning and evening.
        return Hawk.get(athkarType == AthkarType.MorningAthkar ? ConstantsOfApp.CITATION_FOR_MORNING_TIME_KEY
                : ConstantsOfApp.CITATION_FOR_EVENING_TIME_KEY, ConstantsOfApp.ATHKARS_FOR_MORNING_AND_EVENING_DEFAULT);
    }

    /**
     * The anchor of the morning or evening athkar (0 after Fajr/Asr, 1 before and 2 after
     * Sunrise/Maghrib), as text.
     */
    public static String getAzkarTimeTypeText(AthkarType athkarType) {
        boolean morning = athkarType == AthkarType.MorningAthkar;
        // The anchor defaults to 1. The stored index picks a label from the array, so an index
        // outside the array throws ArrayIndexOutOfBoundsException.
        int type = Hawk.get(morning ? ConstantsOfApp.MORNING_TIME_KEY : ConstantsOfApp.EVENING_TIME_KEY, 1);
        return getStringArray(morning ? R.array.dlg_morning_anchors : R.array.dlg_evening_anchors)[type];
    }

    // ----- language, strings and digits -----

    private static Resources localeResources;
    private static String localeResourcesLanguage;

    public static String getLocaleLanguage() {
        return Hawk.get(ConstantsOfApp.LOCALE_LANGUAGE_KEY, ConstantsOfApp.DEFAULT_LANGUAGE);
    }

    public static Locale getLocale() {
        // Built from the saved language code alone, with no country.
        return new Locale(getLocaleLanguage());
    }

    public static boolean isArabic() {
        return ConstantsOfApp.AR_LANGUAGE.equals(getLocaleLanguage());
    }

    public static void changeLocaleLanguage(Context context, String language) {
        Hawk.put(ConstantsOfApp.LOCALE_LANGUAGE_KEY, language);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language));
        // The new language is saved first, so the next getString rebuilds the cached Resources.
        // updateConfiguration changes the given context's Resources in place.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The app's resources in the chosen language, whatever the device's language is.
     */
    private static synchronized Resources getLocaleResources(Context context) {
        String language = getLocaleLanguage();
        // synchronized because the two static fields are checked and replaced together.
        if (localeResources == null || !language.equals(localeResourcesLanguage)) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            // createConfigurationContext leaves the device configuration untouched and returns
            // separate Resources for the chosen language.
            localeResources = context.createConfigurationContext(configuration).getResources();
            localeResourcesLanguage = language;
        }
        return localeResources;
    }

    public static String getString(int resId) {
        return getString(AppController.baseContext, resId);
    }

    public static String getString(Context context, int resId) {
        // The application context is passed, so the cached Resources never hold on to an activity.
        return getLocaleResources(context.getApplicationContext()).getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getLocaleResources(AppController.baseContext).getStringArray(resId);
    }

    public static String getValueWithoutNull(String value) {
        return value == null ? "" : value;
    }

    public static boolean isArabicString(String text) {
        for (char c : getValueWithoutNull(text).toCharArray())
            if (c >= '\u0600' && c <= '\u06FF') return true;
        return false;
    }

    public static String replaceEnglishNumberToArabicNumber(String text) {
        StringBuilder builder = new StringBuilder(getValueWithoutNull(text));
        for (int i = 0; i < builder.length(); i++)
            if (builder.charAt(i) >= '0' && builder.charAt(i) <= '9')
                builder.setCharAt(i, (char) (builder.charAt(i) - '0' + '\u0660'));
        return builder.toString();
    }

    private static String replaceArabicNumberToEnglishNumber(String text) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            // Handles both Arabic-Indic (from U+0660) and Extended Arabic-Indic (from U+06F0)
            // digits; every other character stays.
            if (c >= '\u0660' && c <= '\u0669') builder.setCharAt(i, (char) (c - '\u0660' + '0'));
            else if (c >= '\u06F0' && c <= '\u06F9') builder.setCharAt(i, (char) (c - '\u06F0' + '0'));
        }
        return builder.toString();
    }

    /**
     * The text with the digits the settings ask for.
     */
    public static String replaceNumberWithSettings(String text) {
        // A null text is returned as null, unlike the converters it calls.
        return text != null && ConstantsOfApp.AR_LANGUAGE.equals(getTypeNumber()) ? replaceEnglishNumberToArabicNumber(text) : text;
    }

    // ---- dialogs ----

    /** A titled dialog on one of the dialog_ layouts; the icon, when given, sits before the title. */
    private static Dialog newDialog(Context context, int layout, int icon, String title, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // The title bar is removed before setContentView, which requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        TextView titleView = dialog.findViewById(R.id.dlg_title);
        if (titleView != null) {
            titleView.setText(title);
            // The icon goes on the left of the title; 0 means no icon.
            if (icon != 0) titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        return dialog;
    }

    /** The "no" button reports false and closes the dialog (DialogNoClickListener). */
    private static void setNoButton(Dialog dialog, boolean showNo, OnSuccessful onSuccessful) {
        View no = dialog.findViewById(R.id.dlg_no);
        no.setVisibility(showNo ? View.VISIBLE : View.GONE);
        no.setOnClickListener(new DialogNoClickListener(onSuccessful, dialog));
    }

    /** An empty or non-numeric field counts as 0. */
    private static int parseNumber(EditText editText) {
        try {
            // Trimmed first, so " 15 " counts as 15. A number too large for int also gives 0.
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Yes/No question, shown at once: yes reports true (DialogYesClickListener), no reports false (DialogNoClickListener). */
    public static void initConfirmDialog(Context context, int icon, String title, String message, boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        Dialog dialog = newDialog(context, R.layout.dialog_confirm, icon, title, cancelable);
        ((TextView) dialog.findViewById(R.id.dlg_message)).setText(message);
        dialog.findViewById(R.id.dlg_yes).setOnClickListener(new DialogYesClickListener(onSuccessful, dialog));
        setNoButton(dialog, showNo, onSuccessful);
        dialog.show();
    }

    /** Exit confirmation of the main screen. */
    public static void initConfirmDialogs(Context context, int icon, String title, String message, boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        // Passes every argument unchanged to initConfirmDialog.
        initConfirmDialog(context, icon, title, message, cancelable, showNo, onSuccessful);
    }

    /** Confirmation before the settings are synchronised. */
    public static void initConfirmDialogbackup(Context context, int icon, String title, String message, boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        initConfirmDialog(context, icon, title, message, cancelable, showNo, onSuccessful);
    }

    /** Morning athkar: anchor ("morningkey") and minutes ("citationForMorningTime"), stored before true is reported. */
    public static void initConfirmDialogm(Context context, int icon, String title, String message, boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        athkarTimeDialog(context, icon, title, R.array.dlg_morning_anchors, ConstantsOfApp.MORNING_TIME_KEY, 1,
                ConstantsOfApp.CITATION_FOR_MORNING_TIME_KEY, ConstantsOfApp.ATHKARS_FOR_MORNING_AND_EVENING_DEFAULT, cancelable, showNo, onSuccessful, null);
    }

    /** Evening athkar: anchor ("eveningkey") and minutes ("citationForEveningTime"). */
    public static void initConfirmDialoge(Context context, int icon, String title, String message, boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        athkarTimeDialog(context, icon, title, R.array.dlg_evening_anchors, ConstantsOfApp.EVENING_TIME_KEY, 1,
                ConstantsOfApp.CITATION_FOR_EVENING_TIME_KEY, ConstantsOfApp.ATHKARS_FOR_MORNING_AND_EVENING_DEFAULT, cancelable, showNo, onSuccessful, null);
    }

    /** Tarawih: right after Isha's athkar (tarawihkey 0) or that time plus the minutes given (1). */
    public static void initConfirmDialogt(Context context, int icon, String title, String message, boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        // In Ramadan the minutes key gets the Ramadan prefix, so the Ramadan and normal tarawih
        // minutes are stored apart. Both the anchor and the minutes default to 0.
        String minutesKey = (PrayerType.Tarawih.prayerTime.isRamadan() ? ConstantsOfApp.RAMADAN_KEY : "") + ConstantsOfApp.POST_OR_PRE_TO_KEY + PrayerType.Tarawih.getKEY();
        athkarTimeDialog(context, icon, title, R.array.dlg_tarawih_anchors, ConstantsOfApp.TARAWIH_TIME_KEY, 0, minutesKey, 0, cancelable, showNo, onSuccessful, null);
    }

    /** Settings screen's morning/evening athkar time; the callback is told once the choice is stored. */
    public static void initAzkarTimeDialog(Context context, AthkarType athkarType, DialogCallback callback) {
        boolean morning = athkarType == AthkarType.MorningAthkar;
        String minutesKey = morning ? ConstantsOfApp.CITATION_FOR_MORNING_TIME_KEY : ConstantsOfApp.CITATION_FOR_EVENING_TIME_KEY;
        // No OnSuccessful is passed. The callback reports the minutes read back from Hawk after OK
        // has stored them.
        athkarTimeDialog(context, 0, getString(R.string.afterorbefor), morning ? R.array.dlg_morning_anchors : R.array.dlg_evening_anchors,
                morning ? ConstantsOfApp.MORNING_TIME_KEY : ConstantsOfApp.EVENING_TIME_KEY, 1, minutesKey, ConstantsOfApp.ATHKARS_FOR_MORNING_AND_EVENING_DEFAULT, true, true, null,
                () -> callback.onSuccessful(ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, Hawk.get(minutesKey, ConstantsOfApp.ATHKARS_FOR_MORNING_AND_EVENING_DEFAULT)));
    }

    /**
     * Anchor spinner (its index is what PrayerTime reads) and a minutes field. The spinner keeps the
     * app's CustomOnItemSelectedListener; the index is also stored on OK, since that listener
     * stores no tarawih index 0.
     */
    private static void athkarTimeDialog(Context context, int icon, String title, int labels, String anchorKey, int anchorDefault,
                                         String minutesKey, int minutesDefault, boolean cancelable, boolean showNo,
                                         OnSuccessful onSuccessful, Runnable onSaved) {
        Dialog dialog = newDialog(context, R.layout.dialog_athkar_time, icon, title, cancelable);
        Spinner anchor = dialog.findViewById(R.id.dlg_anchor);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, labels, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        anchor.setAdapter(adapter);
        int stored = Hawk.get(anchorKey, anchorDefault);
        // The stored index is clamped into the label range, so a negative value or one from a
        // longer list can't throw here. Stored 5 with 3 labels selects index 2.
        anchor.setSelection(Math.max(0, Math.min(stored, adapter.getCount() - 1)));
        anchor.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        EditText minutes = dialog.findViewById(R.id.dlg_minutes);
        // The (int) cast fixes the type of Hawk's generic get so String.valueOf receives a number.
        minutes.setText(String.valueOf((int) Hawk.get(minutesKey, minutesDefault)));
        dialog.findViewById(R.id.dlg_yes).setOnClickListener(v -> {
            // Both values are stored before either callback runs, so a callback that reads Hawk
            // sees the new choice. An empty minutes field stores 0.
            Hawk.put(anchorKey, anchor.getSelectedItemPosition());
            Hawk.put(minutesKey, parseNumber(minutes));
            if (onSuccessful != null) onSuccessful.onSuccessful(true);
            if (onSaved != null) onSaved.run();
            dialog.dismiss();
        });
        setNoButton(dialog, showNo, onSuccessful);
        dialog.show();
    }

    /** Hours and minutes (value1, value2) of a Ramadan prayer; OK reports (true, hours, minutes, value3). */
    public static void initConfirmDialogNumberRamadan(Context context, int icon, String title, String button, int value1, int value2, int value3,
                                                      boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        // The third field is hidden but still filled with value3, so OK reports value3 back as it
        // came in.
        numbersDialog(context, icon, title, button, value1, value2, value3, false, cancelable, showNo, onSuccessful);
    }

    /** Hours, minutes and seconds prefilled from the amount; OK reports (true, hours, minutes, seconds). */
    public static void initGetTimeAmountDialog(Context context, int icon, String title, String button, TimeAmount timeAmount,
                                               boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        // A null amount opens with a new TimeAmount's values.
        TimeAmount amount = timeAmount == null ? new TimeAmount() : timeAmount;
        numbersDialog(context, icon, title, button, amount.hours, amount.minutes, amount.seconds, true, cancelable, showNo, onSuccessful);
    }

    private static void numbersDialog(Context context, int icon, String title, String button, int value1, int value2, int value3,
                                      boolean showThird, boolean cancelable, boolean showNo, OnSuccessful onSuccessful) {
        Dialog dialog = newDialog(context, R.layout.dialog_numbers, icon, title, cancelable);
        EditText number1 = dialog.findViewById(R.id.dlg_number1);
        EditText number2 = dialog.findViewById(R.id.dlg_number2);
        EditText number3 = dialog.findViewById(R.id.dlg_number3);
        number1.setText(String.valueOf(value1));
        number2.setText(String.valueOf(value2));
        number3.setText(String.valueOf(value3));
        dialog.findViewById(R.id.dlg_number3_row).setVisibility(showThird ? View.VISIBLE : View.GONE);
        Button yes = dialog.findViewById(R.id.dlg_yes);
        // Null or empty button text keeps the layout's label.
        if (button != null && !button.isEmpty()) yes.setText(button);
        yes.setOnClickListener(v -> {
            if (onSuccessful != null)
                onSuccessful.onSuccessful(true, parseNumber(number1), parseNumber(number2), parseNumber(number3));
            dialog.dismiss();
        });
        setNoButton(dialog, showNo, onSuccessful);
        dialog.show();
    }

    /** Umm al-Qura date picker; the picked day keeps the time of day of the given calendar. */
    public static void initConfirmDialogDate(Context context, UmmalquraCalendar calendar, java.util.function.Consumer<UmmalquraCalendar> onPicked) {
        Dialog dialog = newDialog(context, R.layout.dialog_hijri_date, 0, getString(R.string.dlg_hijri_date), true);
        NumberPicker year = dialog.findViewById(R.id.dlg_year);
        NumberPicker month = dialog.findViewById(R.id.dlg_month);
        NumberPicker day = dialog.findViewById(R.id.dlg_day);
        // The year wheel covers Hijri years 1356 to 1500.
        year.setMinValue(1356);
        year.setMaxValue(1500);
        year.setValue(calendar.get(UmmalquraCalendar.YEAR));
        String[] months = new String[12];
        // Any fixed Hijri date serves for reading the twelve month names; only its month field
        // changes.
        UmmalquraCalendar names = new UmmalquraCalendar(1440, 0, 1);
        for (int i = 0; i < 12; i++) {
            names.set(UmmalquraCalendar.MONTH, i);
            months[i] = names.getDisplayName(UmmalquraCalendar.MONTH, UmmalquraCalendar.LONG, getLocale());
        }
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(months);
        month.setValue(calendar.get(UmmalquraCalendar.MONTH));
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) ->
                day.setMaxValue(UmmalquraCalendar.lengthOfMonth(year.getValue(), month.getValue()));
        // Run once by hand before the day is set, so setValue is checked against the right month
        // length rather than the picker's default range.
        monthLength.onValueChange(month, 0, 0);
        day.setValue(calendar.get(UmmalquraCalendar.DAY_OF_MONTH));
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        dialog.findViewById(R.id.dlg_yes).setOnClickListener(v -> {
            onPicked.accept(new UmmalquraCalendar(year.getValue(), month.getValue(), day.getValue(),
                    calendar.get(UmmalquraCalendar.HOUR_OF_DAY), calendar.get(UmmalquraCalendar.MINUTE), calendar.get(UmmalquraCalendar.SECOND)));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.dlg_no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** One-button information dialog, shown at once; OK reports true when there is a callback (DialogYesClickListener). */
    public static void initMessageDialog(Context context, int icon, String title, String message, boolean cancelable, OnSuccessful onSuccessful) {
        Dialog dialog = newDialog(context, R.layout.dialog_confirm, icon, title, cancelable);
        ((TextView) dialog.findViewById(R.id.dlg_message)).setText(message);
        Button ok = dialog.findViewById(R.id.dlg_yes);
        ok.setText(R.string.dlg_ok);
        ok.setOnClickListener(new DialogYesClickListener(onSuccessful, dialog));
        dialog.findViewById(R.id.dlg_no).setVisibility(View.GONE);
        dialog.show();
    }

    /** Latitude and longitude typed by hand; OK (InputLocationClickListener) stores them or refuses empty fields. */
    public static void inputLocationDialog(Context context, String title, String message, boolean cancelable, OnSuccessful onSuccessful) {
        Dialog dialog = newDialog(context, R.layout.dialog_input_location, 0, title, cancelable);
        ((TextView) dialog.findViewById(R.id.dlg_message)).setText(message);
        EditText latitude = dialog.findViewById(R.id.dlg_latitude);
        EditText longitude = dialog.findViewById(R.id.dlg_longitude);
        // The listener takes longitude before latitude.
        dialog.findViewById(R.id.dlg_yes).setOnClickListener(new InputLocationClickListener(onSuccessful, longitude, latitude, context, dialog));
        dialog.findViewById(R.id.dlg_no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The items as an OptionChooseAdapter list (title and description above the first row); OK
     * hands the chosen row to ListDialogItemCallback. Built, not shown.
     */
    public static Dialog initShowMapsViewDialog(Context context, ViewsAlrabeeaTimes viewsAlrabeeaTimes, List<String> items, String title,
                                                String description, OnSuccessful<Integer> onSuccessful) {
        // Always cancelable, whatever the caller wants.
        Dialog dialog = newDialog(context, R.layout.dialog_list, 0, title, true);
        ListDialogItemCallback itemClick = new ListDialogItemCallback(onSuccessful, dialog);
        // The adapter gets a copy of the items, while OK looks the chosen text up in the original
        // list by position.
        OptionChooseAdapter adapter = new OptionChooseAdapter(context, new ArrayList<>(items), viewsAlrabeeaTimes, title, description, itemClick);
        RecyclerView list = dialog.findViewById(R.id.dlg_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        dialog.findViewById(R.id.dlg_yes).setOnClickListener(v -> {
            int position = adapter.getPositionRadioButtonChecked();
            // With no row checked (position below 0), OK does nothing.
            if (position >= 0) itemClick.onItemClick(position, items.get(position));
        });
        dialog.findViewById(R.id.dlg_no).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /** Non-cancelable progress dialog, built but not shown. */
    public static Dialog initLoadingDialog(Context context) {
        return initLoadingDialogWithString(context, null);
    }

    public static Dialog initLoadingDialogWithString(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialogStyle);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.dlg_message);
        // With no message, the text view is hidden so only the progress shows.
        if (message == null) text.setVisibility(View.GONE);
        else text.setText(message);
        return dialog;
    }

    // ---- alerts ----

    public static void showFailAlert(Activity activity, String title, String message) {
        Alerter.create(activity).setTitle(title).setText(message).setBackgroundColorInt(0xFFC62828).show();
    }

    public static void showSuccessAlert(Activity activity, String message) {
        Alerter.create(activity).setText(message).setBackgroundColorInt(0xFF2E7D32).show();
    }

    /** Event ticker: the text is the alert's title, which the caller styles. */
    public static Alert showEventAlert(Activity activity, String text, long duration, int backgroundColor) {
        // Returns the Alert so the caller can reach its views and dismiss it early; the duration
        // is in milliseconds.
        return Alerter.create(activity).setTitle(text).setBackgroundColorInt(backgroundColor).setDuration(duration).show();
    }

    // ---- screens ----

    /**
     * Shows the fragment in the settings container, each on the back stack. Mode -1 loads the root
     * screen: the stack is emptied first, so one entry means the root (the activity's back rule).
     */
    public static void loadFragment(Fragment fragment, AppCompatActivity activity, int mode) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. It runs immediately so the
        // replace below starts on an empty stack.
        if (mode == -1) fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.content_FrameLayout_SettingsActivity, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /** The saved language, and its layout direction, applied to the activity's resources. */
    public static void initActivity(Activity activity) {
        Locale locale = getLocale();
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // The layout direction follows the locale, so Arabic lays out right to left.
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Finishes this activity and those below it in the task; an activity just started stays. */
    public static void finishTask(Activity activity) {
        activity.finishAffinity();
    }

    public static void setScreenBrightnessMax(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Changes the brightness of this window only, not the system setting, and only while the
        // window is shown.
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(attributes);
    }

    /** The orientation chosen in the settings (1 landscape, 3 reverse landscape). */
    public static boolean isLandscape() {
        int orientation = getAppOrientation();
        return orientation == 1 || orientation == 3;
    }

    public static boolean isLandscape(Context context) {
        // The orientation the device is in right now, unlike isLandscape(), which reads the
        // setting.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setColorStateListToSwitchCompat(Context context, SwitchCompat switchCompat) {
        // ColorStateList takes the first state set that matches. The empty set matches anything,
        // so it must stay last, after state_checked.
        int[][] states = {{android.R.attr.state_checked}, {}};
        int on = ContextCompat.getColor(context, R.color.new_green_2);
        int off = ContextCompat.getColor(context, R.color.colorGrayDark);
        switchCompat.setThumbTintList(new ColorStateList(states, new int[]{on, off}));
        // The track uses the same colours at half opacity: an opaque alpha of 0xFF becomes 0x80,
        // and red, green and blue are kept.
        switchCompat.setTrackTintList(new ColorStateList(states, new int[]{on & 0x80FFFFFF, off & 0x80FFFFFF}));
    }

    /** Loads the picture (a URL or a file path) and reports whether it loaded. */
    public static void setPhotoWithCallBack(Context context, ImageView imageView, String url, OnSuccessful onSuccessful) {
        (url.startsWith("/") ? Picasso.get().load(new File(url)) : Picasso.get().load(url))
                .into(imageView, new PhotoLoadCallback(onSuccessful));
    }

    /**
     * Turns Picasso's success and error into OnSuccessful true or false. A null OnSuccessful makes
     * the load report nothing.
     */
    private static final class PhotoLoadCallback implements com.squareup.picasso.Callback {
        private final OnSuccessful onSuccessful;

        PhotoLoadCallback(OnSuccessful onSuccessful) {
            this.onSuccessful = onSuccessful;
        }

        @Override
        public void onSuccess() {
            if (onSuccessful != null) onSuccessful.onSuccessful(true);
        }

        @Override
        public void onError(Exception e) {
            if (onSuccessful != null) onSuccessful.onSuccessful(false);
        }
    }

    // ---- files, media and system ----

    /** Creates the parent folders and the empty file, so a download can write into it. */
    public static void createFile(File file) {
        File parent = file.getParentFile();
        // An existing file is left as it is, because createNewFile does nothing when the file
        // exists.
        if (parent != null) parent.mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Folder of downloaded audio and installers, without a trailing slash. */
    public static String getDownloadPath() {
        File dir = AppController.baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal storage when external storage is not available; neither folder is
        // created here.
        if (dir == null) dir = new File(AppController.baseContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        return dir.getAbsolutePath();
    }

    /** Lower-case extension without the dot, "" when there is none. */
    public static String getFileExtension(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the file name is searched, so a dot in a folder name does not count: "a.b/c" gives
        // "" and "Photo.JPG" gives "jpg".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /** The app's own files folder (external when mounted), created if missing; FileProvider shares it. */
    public static File getOutputFiles(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        // Created on every call; mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    public static File getOutputFiles(Context context, String fileName) {
        return new File(getOutputFiles(context), fileName);
    }

    /** The app's external download folder, or null when external storage is not available. */
    public static File getOutputFilesForApp(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) dir.mkdirs();
        return dir;
    }

    /** A file for a picked document; without a name, "file_<date time>.txt". */
    public static File getOutputMediaFile(Context context, String fileName) {
        // A null name gets a date-time stamp, so files made in different seconds have different
        // names.
        if (fileName == null) fileName = "file_" + getDateTimeNowWithFileName() + ".txt";
        return new File(getOutputFiles(context), fileName);
    }

    /** A file in the app's pictures folder, or null when there is no storage for it. */
    public static File getOutputMediaImage(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) return null;
        return new File(dir, fileName);
    }

    /** Opens the spreadsheet in another app through the app's FileProvider. */
    public static void openExcel(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file is outside the provider's
        // configured paths; this method does not catch it.
        Uri uri = FileProvider.getUriForFile(context, "com.alrbea.prayer.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the file, an alert is shown only if there is an activity to
            // show it on.
            if (context instanceof Activity)
                showFailAlert((Activity) context, getString(R.string.there_is_a_problem), getString(R.string.try_again));
        }
    }

    /** null for an empty or undecodable text. */
    public static Bitmap convertImageBase64ToBitmapImage(String imageBase64) {
        if (imageBase64 == null || imageBase64.isEmpty()) return null;
        try {
            byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image. Malformed base64
            // throws IllegalArgumentException, which is caught below.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String convertImageBitmapToImageBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /** android.os.SystemProperties.get; "" when it can't be read. */
    public static String getSystemProperties(String key) {
        try {
            // SystemProperties is a hidden class, so it is reached by reflection. Any failure,
            // including a blocked hidden-API call, gives "".
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    /** android.os.SystemProperties.set, which only system apps may call; otherwise setprop in a root shell. */
    public static void setSystemProperties(String key, String value) {
        try {
            Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class).invoke(null, key, value);
        } catch (Exception e) {
            try {
                Shell shell = Shell.startRootShell();
                shell.add(new SimpleCommand("setprop " + key + " " + value)).waitForFinish();
                shell.close();
            } catch (Exception rootException) {
                rootException.printStackTrace();
            }
        }
    }

    /** Whether a root shell can be opened. */
    public static boolean hasRootPermission() {
        try {
            // Opening and closing a shell is the whole test; without root this throws and the
            // result is false.
            Shell.startRootShell().close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNougatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The app's one Realm, kept in ConstantsOfApp.realm once opened. */
    public static Realm getInstanceOfRealm() {
        // Opened on first use on whichever thread calls first. A Realm instance works only on the
        // thread that opened it.
        if (ConstantsOfApp.realm == null) ConstantsOfApp.realm = Realm.getDefaultInstance();
        return ConstantsOfApp.realm;
    }
}
