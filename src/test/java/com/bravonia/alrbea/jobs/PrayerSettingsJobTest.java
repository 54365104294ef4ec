/*
 * Drives the prayer-times settings screens of SettingsActivity with simulated taps, checks what
 * the PrayerType prayer times compute afterwards, then reopens the screens to check that the
 * stored values show again. setUp clears Hawk storage and resets the static Ramadan and Jomaa
 * switches. It also places a fixed timetable for today in the static
 * MainActivity.timingsAlrabeeaTimes before the activity is built, so every expected clock time
 * follows from 04:30, 06:00, 12:00, 15:30, 18:00 and 19:30. The row, tap and text helpers always
 * idle the main looper and lay the list out first, so each tap sees the screen the previous tap
 * produced.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static com.bravonia.alrbea.jobs.Screens.idle;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Issue 13: prayer-times settings (normal, Ramadan, Jomaa, tarawih, tahajjud) and what the main display computes from them. */
@RunWith(RobolectricTestRunner.class)
public class PrayerSettingsJobTest {
    /**
     * Ids of the lists the taps walk through: the settings menu, the prayer list, the rows of one
     * prayer and the tarawih/tahajjud rows.
     */
    private static final int MENU = R.id.settingItem_RecyclerView_SettingsActivity;
    private static final int PRAYERS = R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment;
    private static final int ONE = R.id.settingItem_RecyclerView_PrayerTimesSettingFragment;
    private static final int NIGHT = R.id.settingItem_RecyclerView_TarawihAndTahajjudSettingsFragment;
    /**
     * Ids inside one settings row: its enable box, the plus and minus buttons, and the count they
     * change.
     */
    private static final int ENABLE = R.id.isEnable_CheckBox_SubSettingsHolder;
    private static final int PLUS = R.id.addPrayerTime_Button_SubSettingsHolder;
    private static final int MINUS = R.id.minusPrayerTime_Button_SubSettingsHolder;
    private static final int COUNT = R.id.editPrayerTime_TextView_SubSettingsHolder;
    /**
     * Passed as viewId to mean the row itself; resource ids are never 0, so it cannot clash with a
     * real view.
     */
    private static final int ROW = 0;

    /**
     * Built fresh in setUp for every test, after storage and the static timetable are in place.
     */
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // Wipes every stored setting so each test starts from the defaults, such as 10 minutes
        // from Maghrib azan to ikama.
        Hawk.deleteAll();
        // These switches are static, so a value set by an earlier test would otherwise carry over.
        PrayerTime.EnableRamadanForTesting = false;
        PrayerTime.EnableJomaaForTesting = false;
        Calendar today = Utils.getCalendar();
        TimingsAlrabeeaTimes timings = new TimingsAlrabeeaTimes();
        timings.setDay(today.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, while the timetable month counts from 1.
        timings.setMonth(today.get(Calendar.MONTH) + 1);
        timings.Year = today.get(Calendar.YEAR);
        timings.setFajr("04:30");
        timings.setSunrise("06:00");
        timings.setDhuhr("12:00");
        timings.setAsr("15:30");
        timings.setMaghrib("18:00");
        timings.setIsha("19:30");
        // Set before the activity is built, so that every time computed below starts from these
        // values.
        MainActivity.timingsAlrabeeaTimes = timings;
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PrayerTime.EnableRamadanForTesting = false;
        PrayerTime.EnableJomaaForTesting = false;
    }

    @Test
    public void prayerSettingsChangeTheMainDisplayAndShowAgain() {
        // Skipped when the real date falls in Ramadan, because the expected times assume the
        // normal settings are in force.
        assumeFalse(Utils.isRamadan());
        openPrayers(0);
        tap(PRAYERS, 3, ROW);                                   // Maghrib
        tap(ONE, 0, R.id.addPrayerTime_Button_SubSettingsHolderSetting); // reveals the shift row
        tap(ONE, 1, ENABLE);
        // After one plus and three minus taps the shift is 0 + 1 - 3 = -2 minutes, so the 18:00
        // azan is expected at 17:58.
        tap(ONE, 1, PLUS);
        for (int i = 0; i < 3; i++) tap(ONE, 1, MINUS);        // a shift may go before the azan: -2
        tap(ONE, 2, PLUS);                                      // azan to ikama 10 -> 11
        for (int i = 0; i < 7; i++) tap(ONE, 4, MINUS);        // announcement 5 -> floors at 0
        tap(ONE, 5, PLUS);                                      // lock during prayer +1
        tap(ONE, 0, ENABLE);                                    // azan announcement off

        PrayerTime maghrib = PrayerType.Maghrib.prayerTime;
        assertEquals("17:58", maghrib.getWithAdjustment());
        // The ikama counts from the shifted azan: 17:58 + 11 = 18:09.
        assertEquals("18:09", maghrib.getIkama());
        assertEquals(0, maghrib.getIkamaAnnouncementDuration());
        // The lock time is the default Maghrib duration plus the one added minute, in
        // milliseconds.
        assertEquals((Utils.getTimeToFinishThePrayer("maghribPrayer", false) + 1) * 60000L, maghrib.getLockTimeDuringPrayer());
        assertFalse(maghrib.isAllowedToAnnounceAzan());

        // Leaving and reopening Maghrib binds its rows again from storage, so the counts below
        // must be the saved ones.
        back();
        tap(PRAYERS, 3, ROW);
        assertEquals("-2", text(ONE, 1, COUNT));
        assertEquals("11", text(ONE, 2, COUNT));
        assertEquals("0", text(ONE, 4, COUNT));
        assertFalse(((CheckBox) row(ONE, 0).findViewById(ENABLE)).isChecked());
    }

    @Test
    public void ramadanSettingsAreKeptApartFromTheNormalOnes() {
        // Position 1 of the prayer list opens the Ramadan settings.
        openPrayers(1);
        CheckBox halfHour = activity.findViewById(R.id.isEnableAddHalfHourIsha_CheckBox_PrayerTimesSettingsFragment);
        // The add-half-hour-to-Isha box starts checked after the storage wipe; the click turns it
        // off.
        assertTrue(halfHour.isChecked());
        halfHour.performClick();
        tap(PRAYERS, 4, ROW);                                   // Isha, Ramadan
        tap(ONE, 2, PLUS);                                      // azan to ikama 20 -> 21

        PrayerTime isha = PrayerType.Isha.prayerTime;
        // Only while this switch is on do the getters read the Ramadan settings, so it is set and
        // cleared around each check.
        PrayerTime.EnableRamadanForTesting = true;
        assertEquals("19:30", isha.getWithAdjustment());        // no half hour added
        // 19:30 + 21 = 19:51.
        assertEquals("19:51", isha.getIkama());
        PrayerTime.EnableRamadanForTesting = false;
        // The normal Isha keeps its own 20 minutes (19:30 + 20 = 19:50); this is checked only when
        // the real date is not in Ramadan.
        if (!Utils.isRamadan()) assertEquals("19:50", isha.getIkama());

        tap(ONE, 3, ENABLE);                                    // fixed ikama on: minutes after azan off
        // Turning on the fixed ikama unchecks the minutes-after-azan row.
        assertFalse(((CheckBox) row(ONE, 2).findViewById(ENABLE)).isChecked());
        PrayerTime.EnableRamadanForTesting = true;
        // No fixed time has been picked yet, so the fixed Ramadan ikama reads 00:00.
        assertEquals("00:00", isha.getIkama());

        back();
        tap(PRAYERS, 4, ROW);
        assertEquals("21", text(ONE, 2, COUNT));
        assertTrue(((CheckBox) row(ONE, 3).findViewById(ENABLE)).isChecked());
        back();
        // Back on the Ramadan list, the half-hour box must show the stored off state.
        assertFalse(((CheckBox) activity.findViewById(R.id.isEnableAddHalfHourIsha_CheckBox_PrayerTimesSettingsFragment)).isChecked());
    }

    @Test
    public void fixedIkamaTimeFromThePicker() {
        openPrayers(0);
        tap(PRAYERS, 0, ROW);
        tap(ONE, 3, ENABLE);
        // Opens a picker fragment registered under the time_of_ikama title string as its tag.
        tap(ONE, 3, R.id.addTime_TextView_SubSettingsHolder);
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog picker = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog)
                activity.getFragmentManager().findFragmentByTag(activity.getString(R.string.time_of_ikama));
        // Calls the picker's listener directly with 05:05 instead of touching the clock face.
        picker.getOnTimeSetListener().onTimeSet(picker, 5, 5, 0);
        idle();
        assertEquals("05:05", PrayerType.Fajr.prayerTime.getIkama());
        // The same value is shown on the row in 12-hour form.
        assertEquals(Utils.getTimeWith12("05:05"), text(ONE, 3, R.id.addTime_TextView_SubSettingsHolder));
    }

    @Test
    public void jomaaGapFollowsAzanAndTheModeEndsWithTheScreen() {
        assumeFalse(Utils.isRamadan());
        openPrayers(0);
        tap(PRAYERS, 5, ROW);
        // Opening the Jomaa row turns the static Jomaa switch on, and leaving the screen must turn
        // it off again.
        assertTrue(PrayerTime.EnableJomaaForTesting);
        tap(ONE, 2, ENABLE);                                    // fixed Jomaa time off
        tap(ONE, 3, PLUS);                                      // azan to Jomaa 10 -> 11
        // With the fixed time off, Jomaa follows the Dhuhr azan: 12:00 + 11 = 12:11.
        assertEquals("12:11", PrayerType.Dhuhr.prayerTime.getIkama());
        back();
        assertFalse(PrayerTime.EnableJomaaForTesting);
    }

    @Test
    public void tahajjudTimeLengthAndOptionAreStoredAndShowAgain() {
        openPrayers(1);
        tap(PRAYERS, 7, ROW);
        activity.findViewById(R.id.isEnable_CheckBox_TarawihAndTahajjudSettingsFragment).performClick();
        activity.findViewById(R.id.enableAndStopGallery_AppCompatRadioButton_TarawihAndTahajjudSettingsFragment).performClick();
        tap(NIGHT, 0, R.id.add_Button_SubSettingsHolder);
        // The start time comes from the platform TimePickerDialog, while the length comes from a
        // dialog with hour and minute fields.
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(2, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(NIGHT, 1, R.id.add_Button_SubSettingsHolder);
        Dialog numbers = ShadowDialog.getLatestDialog();
        ((EditText) numbers.findViewById(R.id.dlg_number1)).setText("1");
        ((EditText) numbers.findViewById(R.id.dlg_number2)).setText("15");
        numbers.findViewById(R.id.dlg_yes).performClick();

        PrayerTime tahajjud = PrayerType.Tahajjud.prayerTime;
        // The stored start shows without a leading zero.
        assertEquals("2:30", tahajjud.getWithAdjustment());
        // 1 hour 15 minutes = 75 minutes, stored in milliseconds as the lock length.
        assertEquals(75 * 60000L, tahajjud.getLockTimeDuringPrayer());
        assertTrue(tahajjud.isEnableLockingDuringPrayer());

        back();
        tap(PRAYERS, 7, ROW);
        assertTrue(((CheckBox) activity.findViewById(R.id.isEnable_CheckBox_TarawihAndTahajjudSettingsFragment)).isChecked());
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.enableAndStopGallery_AppCompatRadioButton_TarawihAndTahajjudSettingsFragment)).isChecked());
        assertTrue(text(NIGHT, 1, R.id.title_TextView_SubSettingsHolder).endsWith(":15"));
    }

    @Test
    public void tarawihStartsAfterIshaAthkarPlusTheChosenDelay() {
        openPrayers(1);
        tap(PRAYERS, 6, ROW);
        PrayerTime.EnableRamadanForTesting = true;
        // Read with the Ramadan switch on: the moment the athkar after the Ramadan Isha end.
        long afterAthkar = PrayerType.Isha.prayerTime.getTimeUntilUnlockAthkar();
        tap(NIGHT, 0, R.id.add_Button_SubSettingsHolder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.dlg_anchor)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.dlg_minutes)).setText("10");
        // Anchor position 1 with 10 minutes is confirmed here.
        dialog.findViewById(R.id.dlg_yes).performClick();
        idle();

        // Start = end of athkar + 10 minutes, formatted HH:mm.
        assertEquals(Utils.getTimeFormatted(afterAthkar + 10 * 60000L, "HH:mm"), PrayerType.Tarawih.prayerTime.getWithAdjustment());
        // The athkar length in whole minutes after the Isha azan, which the row title must end
        // with.
        long athkarMinutes = (afterAthkar - PrayerType.Isha.prayerTime.getAzanTime()) / 60000;
        assertTrue(text(NIGHT, 0, R.id.title_TextView_SubSettingsHolder).endsWith(activity.getString(R.string.current_tarawih) + athkarMinutes));
    }

    @Test
    public void aCountShownAgainIsTheChangedOne() {
        openPrayers(0);
        tap(PRAYERS, 3, ROW);                                   // Maghrib
        tap(ONE, 2, PLUS);                                      // azan to ikama 10 -> 11
        // Captured before the row is hidden and drawn again, to prove the redraw shows the changed
        // count and not the default.
        String changed = text(ONE, 2, COUNT);
        tap(ONE, 3, ENABLE);                                    // fixed ikama on: minutes after azan off
        tap(ONE, 2, ENABLE);                                    // and on again: the row is drawn again
        assertEquals(changed, text(ONE, 2, COUNT));
        tap(ONE, 2, PLUS);
        // One more plus acts on the shown count: changed + 1 minutes, stored in milliseconds.
        assertEquals((Integer.parseInt(changed) + 1) * 60000L, PrayerType.Maghrib.prayerTime.getTimeBetweenAdanAndIkama());
    }

    // ---- helpers: the user's taps through the settings screens ----

    private void openPrayers(int normalOrRamadan) {
        // Menu position 4 opens the prayer-times list; position 0 there is the normal settings and
        // 1 the Ramadan ones.
        tap(MENU, 4, ROW);
        tap(PRAYERS, normalOrRamadan, ROW);
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    private View row(int listId, int position) {
        // Runs posted work first, so the list reflects the last tap.
        idle();
        RecyclerView list = activity.findViewById(listId);
        // An exact 1080 by 20000 size is tall enough to lay out every row of these lists at once,
        // so any position has a holder without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int listId, int position, int viewId) {
        // When viewId is ROW the row itself is clicked, otherwise the view with that id inside it;
        // idle then runs the dialogs or screen changes the click posted.
        View row = row(listId, position);
        (viewId == ROW ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    private String text(int listId, int position, int viewId) {
        return ((TextView) row(listId, position).findViewById(viewId)).getText().toString();
    }

    @Test
    public void tarawihOptionSurvivesTheEnableBoxAndTheTimeRowKeepsItsLabel() {
        openPrayers(1);
        tap(PRAYERS, 6, ROW);
        View enable = activity.findViewById(R.id.isEnable_CheckBox_TarawihAndTahajjudSettingsFragment);
        // Enable on, option chosen, then enable off and on again; the chosen option must survive
        // the toggle.
        enable.performClick();
        activity.findViewById(R.id.enableAndStopGallery_AppCompatRadioButton_TarawihAndTahajjudSettingsFragment).performClick();
        enable.performClick();
        enable.performClick();
        tap(NIGHT, 0, R.id.add_Button_SubSettingsHolder);
        // Accepts the time dialog unchanged; the row title must then start with the
        // current-prayer-time label.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_yes).performClick();
        idle();
        assertTrue(text(NIGHT, 0, R.id.title_TextView_SubSettingsHolder).startsWith(activity.getString(R.string.current_prayer_time)));

        back();
        tap(PRAYERS, 6, ROW);
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.enableAndStopGallery_AppCompatRadioButton_TarawihAndTahajjudSettingsFragment)).isChecked());
    }

    @Test
    public void ramadanDuhaOffsetIsKeptApartFromTheRamadanSunriseOne() {
        openPrayers(1);
        tap(PRAYERS, 0, ROW);                                   // Fajr, Ramadan
        // Position 7 of the Ramadan Fajr rows is the Duha announcement.
        tap(ONE, 7, PLUS);                                      // Duha announcement 15 -> 16
        PrayerTime.EnableRamadanForTesting = true;
        // Duha = Ramadan sunrise 06:00 + 16 = 06:16, while the Ramadan sunrise offset stays at 0.
        assertEquals("06:16", PrayerType.Duha.prayerTime.getWithAdjustment());
        assertEquals("06:00", PrayerType.Sunrise.prayerTime.getWithAdjustment());

        back();
        tap(PRAYERS, 0, ROW);
        assertEquals("16", text(ONE, 7, COUNT));
    }
}
