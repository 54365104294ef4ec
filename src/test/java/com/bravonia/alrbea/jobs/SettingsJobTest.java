/*
 * Drives SettingsActivity's menu and its sub-screens under a paused main looper, then checks which
 * fragment is shown, which activity starts, what is stored in Hawk and how settings rows are
 * drawn. Every click goes through holder, which scrolls the row into view and lays out the window,
 * and idle then runs the work the click posted. current always reads the fragment in the
 * activity's content frame, so list ids resolve against whatever screen is showing. Work that
 * leaves the main thread, such as the update check and downloads, is awaited with waitFor. setUp
 * starts HostSupport's servers and stores a code object before the activity is built.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravonia.alrbea.jobs.Screens.idle;
import static com.bravonia.alrbea.jobs.Screens.layout;
import static com.bravonia.alrbea.jobs.Screens.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.bravonia.alrbea.Enum.PrayerMethod;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.Model.InfoOfCode;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimesList;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.InitialSetupActivity;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.Activity.SplashScreen;
import com.bravonia.alrbea.UI.Fragment.BackgroundFragment;
import com.bravonia.alrbea.UI.Fragment.DesignFolderSettingsFragment;
import com.bravonia.alrbea.UI.Fragment.GeneralSettingsFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsAdapter;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettingsFrag;
import com.bravonia.alrbea.UI.Fragment.SelectIkamaAudio;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsFragment;
import com.bravonia.alrbea.UI.Fragment.audio.AzanIkamaFrag;
import com.bravonia.alrbea.UI.Fragment.detaisapp;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.run.HostSupport;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 11: the settings menu and its general items, as SettingsActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsJobTest {

    /**
     * Ids of the menu list, the grid of each sub-menu and the rows of a settings sub-screen,
     * looked up inside the current fragment.
     */
    private static final int MENU = R.id.settingItem_RecyclerView_SettingsActivity;
    private static final int GRID = R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment;
    private static final int ROWS = R.id.settingItem_RecyclerView_SubSettingsFragment;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        HostSupport.startServers();
        InfoOfCode code = new InfoOfCode();
        code.setCode("CODE-1234");
        // Stored before the activity starts; the about screen must show this code.
        Hawk.put("infoOfCode", code);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Resets the app version the stub server reports, which the update test raises to 99, so
        // later tests see no update.
        stubserver.StubServer.resetAppVersion();
    }

    @Test
    public void menuShowsItsTitlesAndBackWithOneEntryOpensTheMainDisplay() {
        assertTrue(current() instanceof SettingsFragment);
        assertEquals(activity.getString(R.string.the_settings), text(activity.getWindow().getDecorView(), R.id.textView));
        String[] titles = activity.getResources().getStringArray(R.array.settings_title);
        // The menu has 10 items, and the last one shows the last title of settings_title.
        assertEquals(10, list(MENU).getAdapter().getItemCount());
        assertEquals(titles[9], text(holder(MENU, 9), R.id.title_TextView_SettingViewHolder));

        click(MENU, 0);
        assertTrue(current() instanceof MainSettingsFrag);
        // Back from a sub-screen pops the fragment and starts nothing.
        back();
        assertTrue(current() instanceof SettingsFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With only the menu left, back starts MainActivity instead.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void mainSettingsSubMenuOpensEachTarget() {
        click(MENU, 0);
        // Index 3 is the location update, which starts InitialSetupActivity and opens no fragment,
        // so it is null here.
        Class<?>[] targets = {MainSettingsFragment.class, DesignFolderSettingsFragment.class, AzanIkamaFrag.class, null, GeneralSettingsFragment.class};
        for (int i = 0; i < targets.length; i++) {
            click(GRID, i);
            if (targets[i] == null) {
                assertEquals(InitialSetupActivity.class.getName(), started());
                assertTrue(Hawk.get(ConstantsOfApp.UPDATE_LOCATION_KEY, false));
                continue;
            }
            assertEquals(targets[i], current().getClass());
            if (i == 1 || i == 2) { // design folder: background; recordings: iqama
                // 3 - i picks the nested screen: for i = 1 position 2 opens BackgroundFragment,
                // for i = 2 position 1 opens SelectIkamaAudio.
                click(GRID, 3 - i);
                assertEquals(i == 1 ? BackgroundFragment.class : SelectIkamaAudio.class, current().getClass());
                back();
            } else if (i == 4) {
                // Rows 0 to 2 of the general settings hand off to the system settings, date and
                // Wi-Fi screens.
                String[] actions = {Settings.ACTION_SETTINGS, Settings.ACTION_DATE_SETTINGS, Settings.ACTION_WIFI_SETTINGS};
                for (int row = 0; row < actions.length; row++) {
                    click(GRID, row);
                    assertEquals(actions[row], shadowOf(activity).getNextStartedActivity().getAction());
                }
            }
            // Back from each target must return to the main settings grid.
            back();
            assertTrue(current() instanceof MainSettingsFrag);
        }
    }

    @Test
    public void displayPreferencesAreStoredShownAgainAndRead() {
        openDisplayPreferences();
        radio(1, 1);   // digits 0-9
        radio(2, 0);   // silent-mode alert off
        radio(3, 1);   // AM/PM
        radio(4, 0);   // Hijri date only
        radio(5, 0);   // Duha
        spinner(6, 0); // events on all screens
        spinner(8, 3); // Hijri +1
        radio(9, 0);   // no date on the athkar screen
        radio(10, 0);  // no date on the gallery screen
        radio(11, 1);  // landscape

        assertEquals("en", Utils.getTypeNumber());
        assertEquals(0, (int) Hawk.get("showselint", 1));
        assertEquals("en", Utils.getTypeAM());
        assertEquals(0, (int) Hawk.get("typeOfShowDate", 2));
        assertTrue(Utils.getDuhaSetting());
        assertTrue(Utils.getShowEventsOnAllScreens());
        // Spinner position 3 is stored as 1.
        assertEquals(1, (int) Hawk.get(ConstantsOfApp.ADJUST_HIJRI_DATE_KEY, 0));
        assertTrue(Hawk.get(ConstantsOfApp.IS_UPDATE_PRAY_TIME, false));
        assertFalse(Utils.getEnableTimeWithAzkar());
        assertFalse(Utils.getEnableTimeWithGallery());
        assertEquals(1, Utils.getAppOrientation());

        back();
        click(GRID, 0);
        // The expected position for each row after reopening; row 0, the language, is skipped, and
        // rows not changed above hold their defaults.
        int[] shown = {0, 1, 0, 1, 0, 0, 0, 0, 3, 0, 0, 1};
        for (int row = 1; row < shown.length; row++) {
            View view = holder(ROWS, row);
            Spinner spinner = view.findViewById(R.id.options_Spinner_SubSettingsHolder);
            // Spinner rows are checked by their selected position, the others by which radio
            // option is checked.
            if (spinner.getVisibility() == View.VISIBLE) assertEquals("row " + row, shown[row], spinner.getSelectedItemPosition());
            else assertTrue("row " + row, option(view, shown[row]).isChecked());
        }
    }

    @Test
    public void scrollingThroughTheDisplayPreferencesChangesNoSetting() {
        Utils.setCurrentPrayerMethod(PrayerMethod.muslim_world_league);
        openDisplayPreferences();
        // Binding each row in turn must fire no listener: the language, prayer method, started
        // activity and finishing state all stay as they were.
        for (int row = 0; row < list(ROWS).getAdapter().getItemCount(); row++) holder(ROWS, row);
        idle();
        assertEquals("ar", Utils.getLocaleLanguage());
        assertEquals(PrayerMethod.muslim_world_league, Utils.getCurrentPrayerMethod());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void languageChangeRestartsIntoTheMainDisplay() {
        openDisplayPreferences();
        // Row 0 is the language; position 1 gives English, which restarts into MainActivity and
        // finishes this activity.
        spinner(0, 1);
        assertEquals("en", Utils.getLocaleLanguage());
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prayerMethodAndCustomCalendarFromAFile() throws Exception {
        openDisplayPreferences();
        // A stored timetable list is planted so the test can see that changing the method removes
        // it.
        Hawk.put(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY, new TimingsAlrabeeaTimesList());
        spinner(7, PrayerMethod.gulf_region.ordinal());
        assertEquals(PrayerMethod.gulf_region, Utils.getCurrentPrayerMethod());
        assertFalse(Hawk.contains(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY));

        // One row in each date format, day/month/year and ISO year-month-day; both rows must be
        // read.
        write("times.csv", "date,fajr,sunrise,dhuhr,asr,maghrib,isha\n01/03/2025,5:01,6:20,12:10,15:30,18:05,19:35\n2025-03-02,5:00,6:19,12:10,15:30,18:06,19:36\n");
        write("broken.xls", "not a workbook");
        spinner(7, PrayerMethod.custom_calendar.ordinal());
        // The chooser only lists files that exist, so both are written before custom_calendar is
        // picked.
        chooseFile("broken.xls"); // does not parse: nothing changes
        assertEquals(PrayerMethod.gulf_region, Utils.getCurrentPrayerMethod());
        assertFalse(Hawk.get("isCustom", false));

        // A Spinner fires no selection event for the position already shown, so gulf_region is
        // picked first to make custom_calendar a change again.
        spinner(7, PrayerMethod.gulf_region.ordinal());
        spinner(7, PrayerMethod.custom_calendar.ordinal());
        chooseFile("times.csv");
        assertEquals(PrayerMethod.custom_calendar, Utils.getCurrentPrayerMethod());
        assertTrue(Hawk.get("isCustom", false));
        TimingsAlrabeeaTimesList stored = Hawk.get(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY);
        assertEquals(2, stored.getTimingsAlrabeeaTimesList().size());
        // Times are kept as written, without a leading zero.
        assertEquals("5:01", stored.getTimingsAlrabeeaTimesList().get(0).getFajr());
    }

    @Test
    public void supportAppStartsOnlyWhenInstalled() {
        click(MENU, 5);
        assertNull(shadowOf(activity).getNextStartedActivity());

        String pkg = "com.teamviewer.quicksupport.market";
        ComponentName support = new ComponentName(pkg, pkg + ".MainActivity");
        // Registers a launcher activity for the support package so the package manager reports it
        // as installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(support);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(support, filter);
        click(MENU, 5);
        assertEquals(pkg, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void updateCheckSaysNoUpdateOrDownloadsAndInstallsANewerVersion() throws Exception {
        click(MENU, 7);
        // The check answers on another thread, so the dialog is polled for.
        waitFor("no update", () -> dialogYes(activity.getString(R.string.there_is_no_updates_currently)) != null);

        // The stub server now reports version 99, named 9.9.
        stubserver.StubServer.setAppVersion(99, "9.9", "https://times-portal.example/download/files/alrbea.apk");
        HostSupport.grantUserPermissions(RuntimeEnvironment.getApplication());
        click(MENU, 7);
        waitFor("update offered", () -> dialogYes("9.9") != null);
        dialogYes("9.9").performClick();
        // The download runs off the main thread; the installer intent is only peeked, so
        // getNextStartedActivity below still returns it.
        waitFor("installer started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved in the app's external Downloads folder and must not be empty.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "alrbea.apk").length() > 0);
    }

    @Test
    public void aboutShowsTheVersionAndTheStoredCode() {
        click(MENU, 8);
        assertTrue(current() instanceof detaisapp);
        assertEquals("1.0", text(holder(GRID, 0), R.id.description_TextView_SubSettingsHolder));
        assertEquals("CODE-1234", text(holder(GRID, 1), R.id.description_TextView_SubSettingsHolder));
    }

    @Test
    public void restartStartsTheSplashScreenInANewTask() {
        // Clears earlier kills, so wasKilled below reflects only this click.
        ShadowProcess.clearKilledProcesses();
        click(MENU, 9);
        // The restart is started from the application, not from this activity, so the
        // application's shadow is read.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anUpdateCheckAnsweredAfterTheMenuWasRecreatedIsDropped() {
        // Kept so that after recreate the test can check that the menu that started the check is
        // no longer added.
        Fragment menu = current();
        holder(MENU, 7).performClick();
        activity.recreate(); // e.g. the screen turned while the check ran
        // Waits until the networking client has no running call; idle then delivers the answer on
        // the main thread, and the test passes if that throws nothing and the old menu stays
        // detached.
        waitFor("update check answered", () -> AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0);
        idle();
        assertFalse(menu.isAdded());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRecycledSettingsRowShowsOnlyWhatItsOwnItemSays() {
        SubSettingAlrabeeaTimes text = new SubSettingAlrabeeaTimes("text", ViewsAlrabeeaTimes.TEXT_VIEW, "", true);
        text.setShowEnableButton(true); // and off: its options are hidden
        text.setisPray(true);
        text.setEnabled(true);          // shows the settings icon
        SubSettingAlrabeeaTimes hidden = new SubSettingAlrabeeaTimes("hidden", ViewsAlrabeeaTimes.TEXT_VIEW, "");
        hidden.setisPray(true);         // not enabled yet: the whole row is hidden
        SubSettingAlrabeeaTimes onOff = new SubSettingAlrabeeaTimes("switch", ViewsAlrabeeaTimes.SWITCH, "on");
        onOff.setChecked(true);
        List<String> calls = new ArrayList<>();
        // The listener records each call as type, position and value, so the test can tell whether
        // binding fired it.
        RecyclerView.Adapter adapter = new MainSettingsAdapter(activity, new ArrayList<>(Arrays.asList(text, hidden, onOff)),
                (type, position, value, title) -> calls.add(type + " " + position + " " + value));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // One holder is bound to each item in turn, as a recycled row would be, to catch state
        // left over from the previous item.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        View view = row.itemView;
        Switch onOffSwitch = view.findViewById(R.id.option_Switch_SubSettingsHolder);

        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 2);
        // After being bound to the switch item, clicking the row shows the views area, hides the
        // text row's settings button and calls no listener.
        view.performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.views_LinearLayout_SubSettingsHolder).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.addPrayerTime_Button_SubSettingsHolderSetting).getVisibility());
        assertTrue(onOffSwitch.isChecked());
        assertTrue(calls.isEmpty());

        // A user click on the switch is the only listener call: SWITCH at position 2 with value 0
        // for off.
        onOffSwitch.performClick();
        // Binding the hidden item and then the switch again must leave the outer layout visible
        // and the switch off, as its item now says.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, view.findViewById(R.id.constraintLayoutall).getVisibility());
        assertFalse(onOffSwitch.isChecked());
        assertEquals(Arrays.asList("SWITCH 2 0"), calls);
    }

    private void openDisplayPreferences() {
        // Menu position 0 and then grid position 0 open the display preferences.
        click(MENU, 0);
        click(GRID, 0);
        assertTrue(current() instanceof MainSettingsFragment);
    }

    private static void write(String name, String text) throws Exception {
        // Files go to the external storage root, where the chooser dialog finds them.
        File folder = Environment.getExternalStorageDirectory();
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), text.getBytes());
    }

    private void chooseFile(String name) {
        // The chooser is the latest dialog, and the first child of its custom area is the ListView
        // of file names.
        ListView files = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        // Searches the list for the name, so the file must be listed.
        int i = 0;
        while (!name.equals(files.getAdapter().getItem(i))) i++;
        files.performItemClick(null, i, i);
        idle();
    }

    private View dialogYes(String part) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the yes button only while the latest dialog is showing and its message contains
        // part, otherwise null, so waitFor can poll it.
        boolean shown = dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView(), R.id.dlg_message).contains(part);
        return shown ? dialog.findViewById(R.id.dlg_yes) : null;
    }

    private void radio(int row, int option) {
        option(holder(ROWS, row), option).performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private RadioButton option(View row, int option) {
        // Options 0 to 2 map to the row's three radio buttons.
        int[] ids = {R.id.option1_AppCompatRadioButton_SubSettingsHolder, R.id.option2_AppCompatRadioButton_SubSettingsHolder,
                R.id.option3_AppCompatRadioButton_SubSettingsHolder};
        return row.findViewById(ids[option]);
    }

    private void spinner(int row, int position) {
        Spinner spinner = holder(ROWS, row).findViewById(R.id.options_Spinner_SubSettingsHolder);
        spinner.setSelection(position);
        // A Spinner reports a new selection only when it is laid out, so the window is laid out
        // before the looper runs the listener.
        layout(spinner);
        idle();
    }

    private void click(int list, int position) {
        holder(list, position).performClick();
        idle();
    }

    private View holder(int id, int position) {
        return Screens.holder(list(id), position);
    }

    private RecyclerView list(int id) {
        // requireView throws if the current fragment has no view yet.
        return current().requireView().findViewById(id);
    }

    private String started() {
        // Consumes the next started activity, so each call reads a new one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_FrameLayout_SettingsActivity);
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void aboutScreenImportsAPickedCalendarFileWhoseUriDoesNotEndInTxt() throws Exception {
        click(MENU, 8);
        // A .json name, so the picked URI does not end in .txt; the JSON gives the Fajr time for
        // month 3, day 1.
        File picked = new File(activity.getFilesDir(), "times.json");
        Files.write(picked.toPath(), "[{\"Fajr\": \"05:01\", \"Month\": \"3\", \"Day\": \"1\"}]".getBytes());
        // Delivers the picker result directly, as the file picker would.
        current().onActivityResult(detaisapp.RESULT_LOAD_FILE_ON_ACTIVITY_RESULT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TimingsAlrabeeaTimesList stored = Hawk.get(ConstantsOfApp.TIMINGS_ALRABEEA_TIMES_LIST_KEY);
        assertEquals("05:01", stored.getTimingsAlrabeeaTimesList().get(0).getFajr());
        assertTrue(Hawk.get("isCustom", false));
        // The main display is started only after the import's posted work runs, so it is polled
        // for.
        waitFor("main display", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started());
    }
}
