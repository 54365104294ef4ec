/*
 * Robolectric tests for MainActivity's always-on prayer screen, run with a paused main looper so
 * queued work only runs when the test idles it. setUp shifts the default time zone so the local
 * clock reads 09:30. It then clears Hawk and MainActivity's static timings and stores a code, a
 * location and a finished setup flag. Each test builds a day's timings relative to now with hm,
 * either as a stored custom table (storeDay) or directly on the static field (setTimings). It then
 * starts the activity and pumps the looper with pumpUntil until the views reach the expected
 * state. restart and tearDown destroy the activity and clear static state between phases and
 * tests.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.AnnouncementMessage;
import com.bravonia.alrbea.Enum.AnnouncementType;
import com.bravonia.alrbea.Enum.AthkarType;
import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.Model.InfoOfCode;
import com.bravonia.alrbea.Model.PrayerApi;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimes;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimesList;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.AnnouncementManager;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.run.HostSupport;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.material.navigation.NavigationView;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Issue 10: the always-on main display. The device clock is put at 09:30 local time (by the time
 * zone), and the states are reached with timings stored around "now".
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainDisplayJobTest {

    /**
     * The zone in force before setUp changed it; tearDown puts it back so later tests in the same
     * JVM do not inherit the shifted clock.
     */
    private TimeZone savedZone;
    /**
     * The running activity's controller; tearDown and restart destroy it, and it is null whenever
     * no activity is running.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        // Epoch millis are UTC, so this gives minutes since UTC midnight, from 0 to 1439.
        int utcMinutes = (int) (System.currentTimeMillis() / 60000 % 1440);
        // Minutes to add to UTC to read 09:30 locally; for example, at 14:00 UTC utcMinutes is 840
        // and the offset is 570 - 840 = -270, so the zone is UTC-04:30.
        int offset = 9 * 60 + 30 - utcMinutes;
        // Without this the offset could reach -869 minutes. Adding a day keeps it within about ±12
        // hours and makes the local date the next day: at 23:00 UTC, -810 becomes +630, UTC+10:30.
        if (offset < -12 * 60) offset += 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(offset * 60)));
        // Hawk is shared by all tests, so everything is wiped first and only the keys below are
        // stored again.
        Hawk.deleteAll();
        // MainActivity keeps its timings and LastMaghrib in static fields, which would otherwise
        // carry over from a previous test's activity.
        MainActivity.timingsAlrabeeaTimes = null;
        MainActivity.LastMaghrib = 0;
        InfoOfCode code = new InfoOfCode();
        code.setCode("TEST-CODE");
        Hawk.put(ConstantsOfApp.INFO_OF_CODE_KEY, code);
        Utils.putLatLong(21.4225, 39.8262);
        Hawk.put(ConstantsOfApp.IS_INITIAL_SETUP_KEY, false);
        // Every media source reports a 60-second duration with no preparation delay, so azan and
        // ikama recordings are still playing when the tests check isNowPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A device creates the manifest's providers at start; Robolectric only on request.
        HostSupport.installProviders(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // After restart the controller is null, so only a still-running activity is torn down
        // here.
        if (controller != null) controller.pause().stop().destroy();
        // These flags are static and would turn every later test's Dhuhr into Jomaa or its day
        // into Ramadan.
        PrayerTime.EnableJomaaForTesting = false;
        PrayerTime.EnableRamadanForTesting = false;
        MainActivity.timingsAlrabeeaTimes = null;
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void showsTheDaysTimesFetchedForTheStoredPlace() throws Exception {
        // The day's times are fetched rather than stored by the test, so HostSupport's servers
        // must be running before the activity starts.
        HostSupport.startServers();
        Utils.setDuhaSetting(true);
        // A one-day Hijri adjustment, matched by the add on the expected Hijri calendar below.
        Hawk.put(ConstantsOfApp.ADJUST_HIJRI_DATE_KEY, 1);
        MainActivity activity = start();
        // The fetch goes over the network, so this waits up to 120 seconds instead of the default
        // 20.
        pumpUntil(() -> text(activity, R.id.ishaTime_TextView_MainActivity).length() > 0
                && text(activity, R.id.dateNow_TextView_MainActivity).length() > 0, 120);

        // The year was fetched from the calendar for the stored place and stored.
        assertTrue(Hawk.get(ConstantsOfApp.PRAYER_API_KEY) instanceof PrayerApi);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based while the stored timings use 1 to 12, hence the +1.
        TimingsAlrabeeaTimes today = Utils.getTiming(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
        assertNotNull(today);
        assertTime(activity, R.id.fajrTime_TextView_MainActivity, R.id.fajrTimeType_TextView_MainActivity, today.getFajr(), 0);
        // The second Fajr field must show the stored Fajr time plus 25 minutes, and sunrise's
        // second field plus 15. assertTime does the arithmetic.
        assertTime(activity, R.id.fajrATime_TextView_MainActivity, R.id.fajrATimeType_TextView_MainActivity, today.getFajr(), 25);
        assertTime(activity, R.id.sunriseATime_TextView_MainActivity, R.id.sunriseATimeType_TextView_MainActivity, today.getSunrise(), 15);
        assertTime(activity, R.id.dhuhrTime_TextView_MainActivity, R.id.dhuhrTimeType_TextView_MainActivity, today.getDhuhr(), 0);
        assertTime(activity, R.id.ishaTime_TextView_MainActivity, R.id.ishaTimeType_TextView_MainActivity, today.getIsha(), 0);
        // With the Duha setting on, the sunrise label reads as Duha.
        assertEquals("الضحى", text(activity, R.id.sunrise_TextView_MainActivity));
        boolean friday = now.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        // The Dhuhr label reads as Jomaa when the run falls on a Friday.
        assertEquals(friday ? "الجمعة" : "الظهر", text(activity, R.id.dhuhr_TextView_MainActivity));

        // At 09:30 the next prayer is Dhuhr, with the time remaining.
        assertTrue(text(activity, R.id.remainingPrayer_TextView_MainActivity),
                text(activity, R.id.remainingPrayer_TextView_MainActivity).startsWith(
                        Utils.getString(R.string.remaining_for_prayer) + " " + PrayerType.Dhuhr.getName()));

        // Hijri date with the one-day adjustment, Gregorian date, and the clock, in Arabic digits.
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        // One day ahead of today's Umm al-Qura date, matching the stored adjustment of 1.
        hijri.add(Calendar.DATE, 1);
        assertEquals(arabic("" + hijri.get(Calendar.DATE)), text(activity, R.id.dateNow_TextView_MainActivity));
        assertEquals(arabic("" + now.get(Calendar.DATE)), text(activity, R.id.dateNow1_TextView_MainActivity));
        assertEquals(arabic("" + now.get(Calendar.YEAR)), text(activity, R.id.datey));
        // Two Arabic-Indic digits on each side of the colon; the exact minute is not checked,
        // because the clock moves while the test waits.
        assertTrue(text(activity, R.id.timeNow_TextView_MainActivity).matches("[٠-٩]{2}:[٠-٩]{2}"));
        // The local time is around 09:30, so the clock's marker is the morning one.
        assertEquals("ص", text(activity, R.id.timeNowType_TextView_MainActivity));
    }

    @Test
    public void eachStateOfAPrayerAppearsAtItsTime() throws Exception {
        Utils.setAudioAzanEnabled(true);
        Utils.setAudioIkamaEnabled(true);
        Hawk.put("isEnableFuneralMessages", true);
        String date = Utils.getCurrentDate("dd-MM-yyyy");
        Utils.getInstanceOfRealm().beginTransaction();
        // A funeral event dated today for Asr, stored in Realm; its text must appear in
        // tv_description once the ikama has passed.
        Utils.getInstanceOfRealm().insertOrUpdate(new EventAlrabeeaTimes(1, "Abdullah", "", "Asr", "asr",
                hm(-60), 0, date, 4, "funeralMessages", true));
        Utils.getInstanceOfRealm().commitTransaction();

        // At the azan: the announcement with the azan recording.
        MainActivity activity = startWithAsrAt(0);
        pumpUntil(() -> text(activity, R.id.tv_message).length() > 0);
        assertEquals(PrayerType.Asr.getFullName(), text(activity, R.id.tv_message));
        assertEquals(Utils.getString(R.string.now_enter_time), text(activity, R.id.tv_remainingOnIkama));
        assertEquals(View.GONE, activity.findViewById(R.id.prayerTimeItem_include_MainActivity).getVisibility());
        assertTrue(activity.announcementManager.isNowPlaying());
        restart();

        // Five minutes before the ikama: the countdown.
        PrayerTime asr = PrayerType.Asr.prayerTime;
        // Asr is put (gap - 5) minutes in the past, so the ikama is about 5 minutes away. With a
        // 10-minute gap, Asr is 5 minutes ago. hm drops the seconds, so the count may read 4 or 5.
        MainActivity countdown = startWithAsrAt(-(int) (asr.getTimeBetweenAdanAndIkama() / 60000) + 5);
        pumpUntil(() -> text(countdown, R.id.tv_remaining_number).length() > 0);
        assertEquals(View.VISIBLE, countdown.findViewById(R.id.layout_progress_remaining).getVisibility());
        assertTrue(text(countdown, R.id.tv_remaining_number), text(countdown, R.id.tv_remaining_number).matches("[45]"));
        assertEquals(Utils.getString(R.string.remaining_on_ikama), text(countdown, R.id.tv_remainingOnIkama));
        restart();

        // In the last minute before the ikama: the seconds count down on the screen.
        if (System.currentTimeMillis() % 60000 > 45000) Thread.sleep(60000 - System.currentTimeMillis() % 60000);
        MainActivity lastMinute = startWithAsrAt(-(int) (asr.getTimeBetweenAdanAndIkama() / 60000) + 1);
        pumpUntil(() -> text(lastMinute, R.id.tv_remaining_number).length() > 0);
        String seconds = text(lastMinute, R.id.tv_remaining_number);
        // The shown number must change within 5 seconds, which shows the countdown runs in
        // seconds.
        pumpUntil(() -> !text(lastMinute, R.id.tv_remaining_number).equals(seconds), 5);
        restart();

        // Just after the ikama: the prayer lock, the ikama recording and the funeral message.
        MainActivity pray = startWithAsrAt(-(int) (asr.getTimeBetweenAdanAndIkama() / 60000) - 1);
        pumpUntil(() -> text(pray, R.id.tv_description).contains("Abdullah"));
        assertEquals(PrayerType.Asr.getFullName(), text(pray, R.id.tv_message));
        assertTrue(pray.announcementManager.isNowPlaying());
        restart();

        // After the lock: the after-prayer athkar.
        int afterLock = (int) ((asr.getTimeBetweenAdanAndIkama() + asr.getLockTimeDuringPrayer()) / 60000) + 2;
        MainActivity athkar = startWithAsrAt(-afterLock);
        pumpUntil(() -> athkar.findViewById(R.id.layout_athkar).getVisibility() == View.VISIBLE);
        assertEquals(MainActivity.DisplayTypes.Athkar, athkar.lastDisplayed);
        assertEquals(View.GONE, athkar.findViewById(R.id.prayerTimeItem_include_MainActivity).getVisibility());
    }

    @Test
    public void stateWindowsAndTheNextPrayer() {
        PrayerTime asr = PrayerType.Asr.prayerTime;
        // Asr 10 minutes ahead makes it the next azan, while Dhuhr at 07:00 has already passed.
        setTimings(hm(10));
        assertTrue(asr.isNextAzan());
        assertFalse(asr.isNowLockingDuringAzan());
        assertFalse(PrayerType.Dhuhr.prayerTime.isNextAzan());

        // The azan lock lasts four minutes; then the wait for the ikama, announced in its last
        // minutes (10 by default).
        setTimings(hm(-3));
        // Three minutes after the azan is inside the four-minute lock; five minutes is past it.
        assertTrue(asr.isNowLockingDuringAzan());
        setTimings(hm(-5));
        assertFalse(asr.isNowLockingDuringAzan());
        assertTrue(asr.isNextIkama());
        assertFalse(asr.isNowAnnouncingForIkama());
        // 11 minutes after the azan falls inside the announcing window counted back from the
        // ikama, while 5 minutes does not.
        setTimings(hm(-11));
        assertTrue(asr.isNowAnnouncingForIkama());

        // Morning athkar 30 minutes before sunrise (the default), for five minutes.
        setTimings(hm(60));
        // Sunrise 30 minutes ahead puts now at the start of the morning window. At 36 minutes
        // ahead the window is still 6 minutes away.
        MainActivity.timingsAlrabeeaTimes.setSunrise(hm(30));
        assertTrue(PrayerTime.isNowLockingDuringAthkar(AthkarType.MorningAthkar));
        MainActivity.timingsAlrabeeaTimes.setSunrise(hm(36));
        assertFalse(PrayerTime.isNowLockingDuringAthkar(AthkarType.MorningAthkar));
        // Evening athkar at the chosen time: 20 minutes after Asr.
        Hawk.put("eveningkey", 0);
        Hawk.put("citationForEveningTime", 20);
        // Asr 21 minutes ago places the 20-minute evening mark one minute in the past, inside its
        // window.
        setTimings(hm(-21));
        assertTrue(PrayerTime.isNowLockingDuringAthkar(AthkarType.EveningAthkar));
    }

    @Test
    public void fridayHasJomaaInPlaceOfDhuhr() throws Exception {
        PrayerTime.EnableJomaaForTesting = true;
        // The testing flag alone switches Dhuhr's Hawk key and its name to Jomaa's.
        assertEquals("jomaaPrayer", PrayerType.Dhuhr.getKEY());
        assertEquals("الجمعة", PrayerType.Dhuhr.getName());
        Hawk.put("titlejomaaenable", true);
        Hawk.put("titlejomaa", "Patience");
        // The stored table the activity loads has Dhuhr 5 minutes ago.
        storeDay("04:30", "06:00", hm(-5), "15:30", "18:00", "19:30");

        // The ikama is the announcement (10 minutes) after the azan; until then, the sermon.
        MainActivity.timingsAlrabeeaTimes = timing("04:30", "06:00", hm(-5), "15:30", "18:00", "19:30");
        PrayerTime dhuhr = PrayerType.Dhuhr.prayerTime;
        assertEquals(dhuhr.getAzanTime() + 10 * 60000, dhuhr.getIkamaTime());
        MainActivity activity = start();
        pumpUntil(() -> text(activity, R.id.tv_message).startsWith("خطبة الجمعة"));
        // During the sermon the message shows the sermon heading with the stored title in braces,
        // and no countdown is shown.
        assertEquals("خطبة الجمعة\n{ Patience }", text(activity, R.id.tv_message));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_progress_remaining).getVisibility());
    }

    @Test
    public void ramadanReadsItsOwnKeys() {
        // A normal gap of 20 minutes and a Ramadan gap of 7, so the assertions can tell which key
        // was read.
        Hawk.put("timeBetweenAdanAndIkamaasrPrayer", 20);
        Hawk.put("ramadantimeBetweenAdanAndIkamaasrPrayer", 7);
        setTimings("15:00");
        PrayerTime.EnableRamadanForTesting = true;
        long azan = PrayerType.Asr.prayerTime.getAzanTime();
        assertEquals(azan + 7 * 60000, PrayerType.Asr.prayerTime.getIkamaTime());
        // Isha is half an hour later in Ramadan unless that is switched off.
        long isha = Utils.convertDateToLongTimestamp(Utils.getCurrentDate("dd-MM-yyyy"), "19:30");
        assertEquals(isha + 30 * 60000, PrayerType.Isha.prayerTime.getAzanTime());
        Hawk.put("isEnableAddHalfHourIsha", false);
        assertEquals(isha, PrayerType.Isha.prayerTime.getAzanTime());
        PrayerTime.EnableRamadanForTesting = false;
        // With the flag off, the normal 20-minute key is read again for the same azan.
        assertEquals(azan + 20 * 60000, PrayerType.Asr.prayerTime.getIkamaTime());
    }

    @Test
    public void remainingTimeText() {
        setTimings(hm(66));
        String prefix = Utils.getString(R.string.remaining_for_prayer) + " " + PrayerType.Asr.getName() + " ";
        String text = PrayerType.Asr.prayerTime.getTimeRemainForAzan(true);
        // hm drops seconds, so Asr is between 65 and 66 minutes away and either minute count is
        // accepted.
        assertTrue(text, text.equals(prefix + arabic("01:06")) || text.equals(prefix + arabic("01:05")));
        // Asr at the next whole minute is less than 60 seconds away, which gives the
        // less-than-a-minute text.
        setTimings(hm(1));
        assertEquals(Utils.getString(R.string.less_than_a_minute_remaining) + " " + Utils.getString(R.string.for_prayer)
                + " " + PrayerType.Asr.getName(), PrayerType.Asr.prayerTime.getTimeRemainForAzan(true));
        setTimings(hm(-5));
        // Five minutes after the azan, the ikama text carries a remaining time from 00:10 to
        // 00:19, in Western digits.
        assertTrue(PrayerType.Asr.prayerTime.getTimeRemainForIkama().startsWith(
                Utils.getString(R.string.remaining_for_prayer_ikama) + " " + PrayerType.Asr.getName() + " 00:1"));
    }

    @Test
    public void drawerOrTapOpensSettingsAndBackLeavesOnlyOnYes() throws Exception {
        storeDay("04:30", "06:00", "12:00", "15:30", "18:00", "19:30");
        MainActivity activity = start();
        // Back does not leave directly; it opens a confirmation dialog. "No" keeps the activity,
        // and a second back followed by "Yes" finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dlg_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The activity is torn down before a fresh one is started for the drawer checks.
        restart();

        MainActivity other = start();
        DrawerLayout drawer = other.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so the menu action runs at once.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) other.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        // A tap on the background also opens settings, and it finishes the main screen as well.
        other.findViewById(R.id.background_ImageView_MainActivity).performClick();
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    // ----- helpers -----

    private MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, and the
        // controller is kept for teardown.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private void restart() {
        controller.pause().stop().destroy();
        controller = null;
        // Cleared so the next start loads timings from Hawk instead of the destroyed activity's
        // static copy.
        MainActivity.timingsAlrabeeaTimes = null;
    }

    private MainActivity startWithAsrAt(int minutesFromNow) {
        // Only Asr moves; Dhuhr at 07:00 has passed and Maghrib at 18:00 lies ahead of the 09:30
        // clock.
        storeDay("04:30", "06:00", "07:00", hm(minutesFromNow), "18:00", "19:30");
        return start();
    }

    /** Stores today's timings as custom timings, the way an imported table is kept. */
    private static void storeDay(String fajr, String sunrise, String dhuhr, String asr, String maghrib, String isha) {
        List<TimingsAlrabeeaTimes> days = new ArrayList<>();
        days.add(timing(fajr, sunrise, dhuhr, asr, maghrib, isha));
        TimingsAlrabeeaTimesList list = new TimingsAlrabeeaTimesList();
        list.setTimingsAlrabeeaTimesList(days);
        // The custom flag and the list together make the activity read this table instead of
        // fetching times.
        Hawk.put(ConstantsOfApp.IS_CUSTOM_KEY, true);
        Hawk.put(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY, list);
    }

    /** Today's timings with Asr at the given time, as the screen holds them. */
    private static void setTimings(String asr) {
        MainActivity.timingsAlrabeeaTimes = timing("04:30", "06:00", "07:00", asr, "18:00", "19:30");
    }

    private static TimingsAlrabeeaTimes timing(String fajr, String sunrise, String dhuhr, String asr, String maghrib, String isha) {
        Calendar now = Calendar.getInstance();
        TimingsAlrabeeaTimes t = new TimingsAlrabeeaTimes();
        t.setFajr(fajr);
        t.setSunrise(sunrise);
        t.setDhuhr(dhuhr);
        t.setAsr(asr);
        t.setMaghrib(maghrib);
        t.setIsha(isha);
        // The date comes from the shifted default zone, so it matches the day the screen treats as
        // today; the month is 1 to 12 and Year is set as a field.
        t.setMonth(now.get(Calendar.MONTH) + 1);
        t.setDay(now.get(Calendar.DATE));
        t.Year = now.get(Calendar.YEAR);
        return t;
    }

    private static String hm(int minutesFromNow) {
        // Formats in the shifted default zone and drops the seconds; a value that crosses midnight
        // wraps to the other day's clock.
        return Utils.getTimeFormatted(System.currentTimeMillis() + minutesFromNow * 60000L, "HH:mm");
    }

    private static String arabic(String s) {
        StringBuilder b = new StringBuilder();
        // ASCII digits are moved by their offset from '0' onto the Arabic-Indic digits starting at
        // '٠', so "07" becomes "٠٧"; other characters pass through.
        for (char c : s.toCharArray()) b.append(c >= '0' && c <= '9' ? (char) (c - '0' + '٠') : c);
        return b.toString();
    }

    /** "HH:mm (+03)" plus minutes, as the 12-hour time and marker in Arabic digits. */
    private static void assertTime(MainActivity activity, int timeId, int typeId, String stored, int plusMinutes) {
        // Splitting on a colon or space leaves hours and minutes first, whether or not a zone
        // suffix follows.
        String[] hm = stored.trim().split("[: ]");
        // The sum wraps past midnight; for example, "23:50" plus 25 gives 1455 % 1440 = 15, shown
        // as 12:15 with the morning marker.
        int minutes = (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + plusMinutes) % 1440;
        // Hours 0 and 12 both display as 12 on a 12-hour clock.
        int hour12 = minutes / 60 % 12 == 0 ? 12 : minutes / 60 % 12;
        assertEquals(arabic(String.format(Locale.ENGLISH, "%02d:%02d", hour12, minutes % 60)), text(activity, timeId));
        assertEquals(minutes < 720 ? "ص" : "م", text(activity, typeId));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pumpUntil(BooleanSupplier condition) throws InterruptedException {
        pumpUntil(condition, 20);
    }

    private static void pumpUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // With a paused looper, idling runs the due tasks; the 50 ms sleep lets the wall clock
            // and background threads move on before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // Reached only if the condition never held before the deadline.
        fail("the screen did not reach the expected state in " + seconds + " s");
    }

    @Test
    public void textSizesAreSetInPixels() {
        storeDay("04:30", "06:00", "12:00", "15:30", "18:00", "19:30");
        MainActivity activity = start();
        TextView azan = activity.findViewById(R.id.azan_TextView_MainActivity);
        azan.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        activity.scaleTextViewSize(0.5f, azan);
        // Scaling a 40 px size by 0.5 gives 20 px, so the size is applied in pixels, not scaled
        // pixels.
        assertEquals(20f, azan.getTextSize(), 0.01f);

        AnnouncementManager announcements = activity.announcementManager;
        assertEquals(announcements.messageSize, announcements.message.getTextSize(), 0.01f);
        AnnouncementMessage message = new AnnouncementMessage();
        message.type = AnnouncementType.AZAN;
        message.prayer = PrayerType.Fajr;
        // An azan message enlarges the text to the _28sdp dimension, and ResetViews must bring it
        // back to messageSize.
        announcements.viewMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getResources().getDimension(R.dimen._28sdp), announcements.message.getTextSize(), 0.01f);
        announcements.ResetViews();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(announcements.messageSize, announcements.message.getTextSize(), 0.01f);
    }
}
