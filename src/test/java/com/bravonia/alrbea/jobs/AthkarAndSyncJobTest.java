/*
 * Robolectric tests drive the athkar, ahadeth and cloud-sync settings screens of SettingsActivity
 * by clicking list rows, boxes and dialog buttons, then check what lands in Hawk and what the
 * PrayerTime and Utils readers compute from it. setUp pins the default time zone so the wall clock
 * reads 09:30, wipes Hawk, stores an activation code, and installs a today table with sunrise
 * 09:40 before the activity is built; tearDown undoes the zone and the static table. The helpers
 * always search inside the fragment in the content frame and idle the paused main looper after
 * each action, so assertions see the screen after queued work has run. The sync tests also build
 * MainActivity from the intent the sync started.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.bravonia.alrbea.jobs.Screens.holder;
import static com.bravonia.alrbea.jobs.Screens.idle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.Enum.AthkarType;
import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Model.InfoOfCode;
import com.bravonia.alrbea.Model.NewsTicker;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimes;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimesList;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.TimePicker;
import com.bravonia.alrbea.UI.Fragment.AthkarsAfterPrayerFragment;
import com.bravonia.alrbea.UI.Fragment.MorningOrEvening;
import com.bravonia.alrbea.UI.Fragment.SettingMorningEveningFragment;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsFragment;
import com.bravonia.alrbea.UI.Fragment.SettingsAlAhadethFragment;
import com.bravonia.alrbea.UI.Fragment.SettingsAthkarsForMorningAndEveningFragment;
import com.bravonia.alrbea.UI.Fragment.SettingsAthkarsFragment;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.run.HostSupport;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Issue 15: athkar settings (settings item 3) and the cloud settings sync (item 6). The clock reads 09:30. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AthkarAndSyncJobTest {

    /**
     * Plus button of every duration row holder; each click raises that row's stored minutes by
     * one, from the default 5 to 6 as the tests show.
     */
    private static final int PLUS = R.id.addPrayerTime_Button_SubSettingsHolder;
    /**
     * The default zone is JVM-wide, so tearDown must put this back or later tests would run on the
     * shifted clock.
     */
    private TimeZone savedZone;
    private SettingsActivity activity;
    /**
     * Set only by the sync test that launches the main display; tearDown pauses, stops and
     * destroys it when it is non-null.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        // Offset, in minutes, that makes local time 09:30: 570 minus the minutes since UTC
        // midnight. At 14:00 UTC that is 570 - 840 = -270, a UTC-4:30 zone; at 02:00 UTC it is 570
        // - 120 = +450.
        int offset = 9 * 60 + 30 - (int) (System.currentTimeMillis() / 60000 % 1440);
        // Late in the UTC day the offset drops below -12 h, for example 23:00 UTC gives 570 - 1380
        // = -810; adding a day gives +630, which still reads 09:30 and keeps the offset within
        // (-12 h, +12 h].
        if (offset < -12 * 60) offset += 1440;
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "Test"));
        HostSupport.startServers();
        // Hawk is wiped first so values from earlier tests cannot leak in; then an activation code
        // is stored and initial setup is marked done, the state of a configured device.
        Hawk.deleteAll();
        InfoOfCode code = new InfoOfCode();
        code.setCode("CODE-1234");
        Hawk.put(ConstantsOfApp.INFO_OF_CODE_KEY, code);
        Hawk.put(ConstantsOfApp.IS_INITIAL_SETUP_KEY, false);
        // Set before the activity is built so anything that reads the static table while the
        // screen starts sees today's times with sunrise at 09:40.
        MainActivity.timingsAlrabeeaTimes = today("09:40");
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        MainActivity.timingsAlrabeeaTimes = null;
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void morningAndEveningAthkarTimesBoxesAndDurationsDriveTheAthkarLock() {
        // Row 3 of the main settings list opens the athkar settings, which offer two rows:
        // morning/evening athkar and athkar after prayer.
        click(list(R.id.settingItem_RecyclerView_SettingsActivity), 3);
        assertTrue(current() instanceof SettingsAthkarsFragment);
        assertEquals(2, list(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment).getAdapter().getItemCount());
        click(list(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment), 0);
        assertTrue(current() instanceof SettingsAthkarsForMorningAndEveningFragment);
        // Defaults: 30 minutes before sunrise (09:40) for 5 minutes, over by now.
        assertFalse(PrayerTime.isNowLockingDuringAthkar(AthkarType.MorningAthkar));

        // Morning anchor 1 with 12 minutes moves the window so that 09:30 falls inside it; the
        // lock turns on and the citation text shows the minutes as ":12".
        timeDialog(R.id.b1, 1, "12");
        assertEquals(12, (int) Utils.getAzkarTimeDuration(AthkarType.MorningAthkar));
        assertTrue(PrayerTime.isNowLockingDuringAthkar(AthkarType.MorningAthkar));
        assertTrue(view(R.id.citationForMorningTime_TextView_AthkarFragment, TextView.class).getText().toString().contains(":12\n"));
        // The evening anchor text is stored as the first entry of dlg_evening_anchors, and the raw
        // minutes go under their own key.
        timeDialog(R.id.b2, 0, "5");
        assertEquals(Utils.getStringArray(R.array.dlg_evening_anchors)[0], Utils.getAzkarTimeTypeText(AthkarType.EveningAthkar));
        assertEquals(5, (int) Hawk.get("citationForEveningTime"));

        // Each duration row stores under its own key, told apart by its title.
        holder(list(R.id.settingItem_RecyclerView_PrayerTimesSettingFragment), 0).findViewById(PLUS).performClick();
        // Minus on the evening row takes it from 5 to 4 while plus took the morning row to 6; the
        // durations come back in milliseconds, and a mix-up of keys would show as equal values.
        holder(list(R.id.settingItem_RecyclerView_PrayerTimesSettingFragmentE), 0).findViewById(R.id.minusPrayerTime_Button_SubSettingsHolder).performClick();
        assertEquals(6 * 60000L, PrayerTime.getAthkarDurationTime(AthkarType.MorningAthkar));
        assertEquals(4 * 60000L, PrayerTime.getAthkarDurationTime(AthkarType.EveningAthkar));

        // Unchecking the morning box clears both its show flag and its time flag, which is enough
        // to end the morning lock.
        press(R.id.citationForMorning_CheckBox_AthkarFragment);
        assertFalse(Hawk.get(ConstantsOfApp.IS_SHOW_CITATION_FOR_MORNING_KEY, true));
        assertFalse(Hawk.get("isThereCitationForMorningTime", true));
        assertFalse(PrayerTime.isNowLockingDuringAthkar(AthkarType.MorningAthkar));

        // Opened again, the box shows what is stored and restoring it writes nothing back.
        back();
        // Reopening builds the fragment anew, so the boxes must be filled from storage; the
        // evening key still being absent shows that setting the box on open writes nothing.
        click(list(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment), 0);
        assertFalse(view(R.id.citationForMorning_CheckBox_AthkarFragment, CheckBox.class).isChecked());
        assertTrue(view(R.id.citationForEvening_CheckBox_AthkarFragment, CheckBox.class).isChecked());
        assertFalse(Hawk.contains("isShowCitationForEveningTime"));
    }

    @Test
    public void afterPrayerAthkarIsSetPerPrayerAndDisablingDropsTheDuration() {
        click(list(R.id.settingItem_RecyclerView_SettingsActivity), 3);
        // Row 1 opens the after-prayer screen, with one row per prayer type: six in all.
        click(list(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment), 1);
        assertTrue(current() instanceof AthkarsAfterPrayerFragment);
        RecyclerView rows = list(R.id.settingItem_RecyclerView_AthkarsAfterPrayerFragment);
        assertEquals(6, rows.getAdapter().getItemCount());

        // Row 2 is Asr: one plus moves its after-prayer athkar from 5 to 6 minutes, read back in
        // milliseconds.
        holder(rows, 2).findViewById(PLUS).performClick();
        assertEquals(6 * 60000L, PrayerType.Asr.prayerTime.getAthkarTime());

        // Row 3 is Maghrib, raised to 6 and then disabled; disabling removes the stored minutes,
        // so re-enabling reads the default 5 rather than 6.
        holder(rows, 3).findViewById(PLUS).performClick();
        holder(rows, 3).findViewById(R.id.isEnable_CheckBox_SubSettingsHolder).performClick();
        assertFalse(PrayerType.Maghrib.prayerTime.isAthkarEnabled());
        assertFalse(Hawk.contains("athkarsAftermaghribPrayer"));
        holder(rows, 3).findViewById(R.id.isEnable_CheckBox_SubSettingsHolder).performClick();
        assertTrue(PrayerType.Maghrib.prayerTime.isAthkarEnabled());
        assertEquals(5 * 60000L, PrayerType.Maghrib.prayerTime.getAthkarTime());
    }

    @Test
    public void ahadethScreenOpenedDirectlyStoresItsSwitchAndDuration() {
        // The ahadeth screen is loaded straight into the activity, not through the menu, to show
        // that it works when reached alone.
        Utils.loadFragment(SettingsAlAhadethFragment.newInstance(), activity, 0);
        idle();
        TextView duration = view(R.id.alAhadethDuration_TextView_SettingsAlAhadethFragment, TextView.class);
        press(R.id.alAhadeth_CheckBox_SettingsAlAhadethFragment);
        assertTrue(Hawk.get(ConstantsOfApp.IS_ENABLE_AL_AHADETH_KEY, false));
        // Right after enabling, no duration has been picked yet, so the text shows all zeros.
        assertEquals("00:00:00", duration.getText().toString());
        duration.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).setTime(1, 2, 3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01:02:03", (String) Hawk.get(ConstantsOfApp.AL_AHADETH_DURATION_STRING_KEY));
        // The same duration in milliseconds: (3600 + 120 + 3) × 1000 = 3723000, kept next to the
        // "01:02:03" text.
        assertEquals(3723000L, (long) Hawk.get(ConstantsOfApp.AL_AHADETH_DURATION_LONG_KEY));

        // The second press disables ahadeth, hides the duration text and removes the long duration
        // key.
        press(R.id.alAhadeth_CheckBox_SettingsAlAhadethFragment);
        assertEquals(View.GONE, duration.getVisibility());
        assertFalse(Hawk.contains(ConstantsOfApp.AL_AHADETH_DURATION_LONG_KEY));
    }

    @Test
    public void syncCopiesTheChosenGroupsAndTheMainDisplayRunsWithThem() throws Exception {
        // The linked id must be stored before the sync screen opens; without it the sync and
        // unsync buttons stay hidden.
        Hawk.put("synceuser", "mosque-1");
        openSync();
        assertEquals(View.VISIBLE, view(R.id.bd, View.class).getVisibility());
        // The box ids share a prefix and differ by suffix; they are looked up by name, and the
        // groups they stand for are given in the trailing comment.
        for (String box : new String[]{"", "1", "3", "4", "6"}) // main, prayer, location, news, athkar
            press(activity.getResources().getIdentifier("citationForMorning_CheckBox_AthkarFragment" + box, "id", activity.getPackageName()));
        // Only the ticked groups turn their sync flags on; the message group was not ticked and
        // stays false.
        assertTrue(Hawk.get("syncemain", false) && !Hawk.get("syncemessage", false));

        // Pressing b runs the sync. It then restarts MainActivity over a cleared task, flags the
        // prayer times for update and drops the static table so that the table is read again.
        press(R.id.b);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(Hawk.get(ConstantsOfApp.IS_UPDATE_PRAY_TIME, false));
        assertNull(MainActivity.timingsAlrabeeaTimes);
        // These values come from the stored record of the linked id, not from the defaults, which
        // shows that each chosen group was copied.
        assertEquals(10, (int) Hawk.get("lockDuringPrayerfajrPrayer"));
        assertEquals(21.4225, Utils.getLatitude(), 1e-9);
        assertEquals("en", Utils.getTypeAM());
        assertEquals("en", Utils.getTypeNumber());
        assertTrue(Hawk.get(ConstantsOfApp.NEWS_TICKER_KEY) instanceof NewsTicker);

        // What the main display reads, with the copied values.
        MainActivity.timingsAlrabeeaTimes = today("09:40");
        for (PrayerType type : PrayerType.values())
            type.prayerTime.getTimeUntilUnlockAthkar(); // the azan, ikama, lock and athkar readers
        assertEquals(7 * 60000L, PrayerType.Asr.prayerTime.getAthkarTime());
        assertEquals(10 * 60000L, PrayerTime.getAthkarDurationTime(AthkarType.MorningAthkar));
        assertEquals(20, Utils.getAzkarTimeDuration(AthkarType.MorningAthkar));

        // The main display, on an imported table, shows the copied choices (digits 0-9).
        TimingsAlrabeeaTimesList table = new TimingsAlrabeeaTimesList();
        table.setTimingsAlrabeeaTimesList(Collections.singletonList(today("06:00")));
        Hawk.put(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY, table);
        Hawk.put(ConstantsOfApp.IS_CUSTOM_KEY, true);
        MainActivity.timingsAlrabeeaTimes = null;
        // Built from the sync's own intent so that the main display starts the way the sync leaves
        // it.
        main = Robolectric.buildActivity(MainActivity.class, started).setup();
        TextView isha = main.get().findViewById(R.id.ishaTime_TextView_MainActivity);
        // The main display fills its times with work outside the main looper, so the test polls
        // rather than idling once.
        pumpUntil(() -> isha.getText().length() > 0);
        // 19:30 in the table appears as 07:30 with the copied display choices.
        assertEquals("07:30", isha.getText().toString());
    }

    @Test
    public void onlyChosenGroupsAreCopiedAndUnsyncForgetsTheLinkedId() {
        // Answering no to the sync prompt leaves the plain settings menu showing.
        click(list(R.id.settingItem_RecyclerView_SettingsActivity), 6);
        dialogButton(R.id.dlg_no);
        assertTrue(current() instanceof SettingsFragment);
        // With no linked id, both the unsync button bd and the sync button b are hidden.
        openSync();
        assertEquals(View.GONE, view(R.id.bd, View.class).getVisibility());
        assertEquals(View.GONE, view(R.id.b, View.class).getVisibility());

        Hawk.put("synceuser", "mosque-1");
        // Leaving and reopening picks up the newly stored id, so the id is read when the screen
        // opens.
        back();
        openSync();
        // Only box 6, athkar, is ticked: its after-Asr value is copied, while the fajr lock and
        // the AM/PM choice from other groups are not.
        press(R.id.citationForMorning_CheckBox_AthkarFragment6);
        press(R.id.b);
        assertEquals(7, (int) Hawk.get("athkarsAfterasrPrayer"));
        assertFalse(Hawk.contains("lockDuringPrayerfajrPrayer"));
        assertFalse(Hawk.contains(ConstantsOfApp.IS_AM_PM_KEY));
        // Drains the sync's restart intent so the next read sees only the one that unsync starts.
        shadowOf(activity).getNextStartedActivity();

        // Unsync forgets the linked id and again restarts the main display.
        press(R.id.bd);
        assertFalse(Hawk.contains("synceuser"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void openSync() {
        // Row 6 is the cloud sync item; it first asks for confirmation, and yes opens the sync
        // screen.
        click(list(R.id.settingItem_RecyclerView_SettingsActivity), 6);
        dialogButton(R.id.dlg_yes);
        assertTrue(current() instanceof MorningOrEvening);
    }

    /**
     * Opens the time dialog from the given button, picks the anchor by spinner index, types the
     * minutes and confirms.
     */
    private void timeDialog(int button, int anchor, String minutes) {
        press(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.dlg_anchor)).setSelection(anchor);
        ((EditText) dialog.findViewById(R.id.dlg_minutes)).setText(minutes);
        dialogButton(R.id.dlg_yes);
    }

    /**
     * Clicks a view of the current fragment and runs whatever the click posted.
     */
    private void press(int id) {
        view(id, View.class).performClick();
        idle();
    }

    /**
     * Always acts on the most recent dialog, so it must be called before any other dialog opens.
     */
    private void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Dates the table to today in the pinned zone, because Calendar.getInstance uses the default
     * zone; MONTH is zero-based, hence the +1.
     */
    private static TimingsAlrabeeaTimes today(String sunrise) {
        Calendar now = Calendar.getInstance();
        TimingsAlrabeeaTimes t = new TimingsAlrabeeaTimes();
        t.setFajr("04:30");
        t.setSunrise(sunrise);
        t.setDhuhr("12:00");
        t.setAsr("15:30");
        t.setMaghrib("18:00");
        t.setIsha("19:30");
        t.setMonth(now.get(Calendar.MONTH) + 1);
        t.setDay(now.get(Calendar.DATE));
        t.Year = now.get(Calendar.YEAR);
        return t;
    }

    private <T extends View> T view(int id, Class<T> type) {
        // requireView throws when the fragment has no view, the null check catches ids missing
        // from the current layout, and cast fails on a wrong type.
        View view = current().requireView().findViewById(id);
        assertNotNull(view);
        return type.cast(view);
    }

    private void click(RecyclerView list, int position) {
        holder(list, position).performClick();
        idle();
    }

    private RecyclerView list(int id) {
        return view(id, RecyclerView.class);
    }

    private Fragment current() {
        // The fragment in the settings content frame: the screen currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_FrameLayout_SettingsActivity);
    }

    private void back() {
        // Back pops the fragment stack and returns to the previous settings screen.
        activity.onBackPressed();
        idle();
    }

    private static void pumpUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs on real wall time for up to 30 s. idle only runs what is already queued, so the
        // sleep gives outside work time to post its results back.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("the main display did not show the times in 30 s");
    }

    @Test
    public void athkarAndAhadethMenuListsTheThreeScreensItOpens() {
        // The athkar and ahadeth menu is loaded directly; its three rows open the three screens,
        // the last being ahadeth.
        Utils.loadFragment(SettingMorningEveningFragment.newInstance(), activity, 0);
        idle();
        RecyclerView rows = list(R.id.showHome);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.athkars_after_prayer), ((TextView) holder(rows, 1).findViewById(R.id.title_TextView_SettingViewHolder)).getText().toString());
        assertEquals(activity.getString(R.string.al_ahadeth), ((TextView) holder(rows, 2).findViewById(R.id.title_TextView_SettingViewHolder)).getText().toString());
        click(rows, 2);
        assertTrue(current() instanceof SettingsAlAhadethFragment);
    }

    @Test
    public void syncAnswerAfterLeavingTheScreenIsDropped() {
        Hawk.put("synceuser", "mosque-1");
        openSync();
        press(R.id.citationForMorning_CheckBox_AthkarFragment6);
        // Clicked without idling, so the sync's answer is still pending when the screen is left.
        view(R.id.b, View.class).performClick();
        back(); // before the answer comes
        assertTrue(current() instanceof SettingsFragment);
        // No restart intent after leaving shows that the late answer was dropped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void syncReadsAWholeNumberCoordinateAndKeepsTheOneTheRecordLacks() throws Exception {
        // A temporary database.json gives mosque-2 a whole-number latitude and no longitude;
        // stub.data.dir points the stubs at it and is put back in finally.
        File data = Files.createTempDirectory("sync").toFile();
        Files.write(new File(data, "database.json").toPath(), "{\"users\": {\"mosque-2\": {\"LATITUDE_KEY\": 24}}}".getBytes());
        String saved = System.getProperty("stub.data.dir", "stubs/data");
        System.setProperty("stub.data.dir", data.getPath());
        try {
            // These coordinates are stored first so the test can see which one the sync replaces.
            Utils.putLatLong(21.4225, 39.8262);
            Hawk.put("synceuser", "mosque-2");
            openSync();
            // Box 3 is the location group; 24 is read as 24.0, and the longitude the record lacks
            // stays at 39.8262.
            press(R.id.citationForMorning_CheckBox_AthkarFragment3);
            press(R.id.b);
        } finally {
            System.setProperty("stub.data.dir", saved);
        }
        assertEquals(24, Utils.getLatitude(), 1e-9);
        assertEquals(39.8262, Utils.getLongitude(), 1e-9);
    }

    @Test
    public void afterPrayerRowRedrawnOnReEnablingShowsWhatIsStored() {
        // A stored Maghrib value of 8 and a disabled Isha row are set before the screen opens.
        Hawk.put("athkarsAftermaghribPrayer", 8);
        Hawk.put("isEnableathkarsAfterishaPrayer", false);
        click(list(R.id.settingItem_RecyclerView_SettingsActivity), 3);
        click(list(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment), 1);
        RecyclerView rows = list(R.id.settingItem_RecyclerView_AthkarsAfterPrayerFragment);
        int box = R.id.isEnable_CheckBox_SubSettingsHolder;

        // Disabling Maghrib drops its stored 8, so re-enabling redraws the row with the default 5.
        holder(rows, 3).findViewById(box).performClick();
        holder(rows, 3).findViewById(box).performClick();
        assertEquals("5", ((TextView) holder(rows, 3).findViewById(R.id.editPrayerTime_TextView_SubSettingsHolder)).getText().toString());
        assertEquals(5 * 60000L, PrayerType.Maghrib.prayerTime.getAthkarTime());

        // Row 4, Isha, was stored as disabled; one click enables it, checks the box and shows its
        // value views.
        holder(rows, 4).findViewById(box).performClick();
        assertTrue(((CheckBox) holder(rows, 4).findViewById(box)).isChecked());
        assertEquals(View.VISIBLE, holder(rows, 4).findViewById(R.id.views_LinearLayout_SubSettingsHolder).getVisibility());
    }
}
