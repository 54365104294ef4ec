/*
 * Drives the settings screens and MainActivity under Robolectric. It covers the news ticker, the
 * event list and its ticker, funeral messages on the prayer screen, the khutba title and photo
 * galleries. Each test taps through SettingsActivity fragments with click, reads what was saved
 * through Utils, Hawk, Realm or the repositories, then checks what MainActivity displays. setUp
 * and tearDown reset static fields that would otherwise carry over between tests. The helpers
 * build dates, timings and PNG files, fill in picker dialogs and search view trees.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.bravonia.alrbea.jobs.Screens.idle;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.AnnouncementMessage;
import com.bravonia.alrbea.Enum.*;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Model.*;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.*;
import com.bravonia.alrbea.UI.Fragment.Events.AddEditEventFragment;
import com.bravonia.alrbea.UI.Fragment.PhotoGallery.AddGalleryFragment;
import com.bravonia.alrbea.UI.Fragment.SettingAds;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsFragment;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.database.PhotoGalleryRepository;
import com.bravonia.alrbea.database.Repositories;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.orhanobut.hawk.Hawk;
import com.tapadoo.alerter.Alert;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.*;

/** Issue 14: news ticker, events, funeral message, khutba title and photo galleries. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsAndGalleriesJobTest {

    @Before
    public void setUp() {
        // Both are static fields, so a value left by an earlier test would otherwise carry into
        // this one.
        ConstantsOfApp.realm = null;
        MainActivity.LastMaghrib = 0;
    }

    @After
    public void tearDown() {
        // Cleared after every test, even a failing one, because the khutba test sets this static
        // flag.
        PrayerTime.EnableJomaaForTesting = false;
    }

    @Test
    public void newsTickerSavedAndShownOnlyWhileActiveWithinItsDates() {
        SettingsActivity s = settings();
        View v = openAd(s, 0);
        ((Spinner) v.findViewById(R.id.moveBetweenImage_Spinner_AddPhotoFragment)).setSelection(1);
        idle();
        EditText text = v.findViewById(R.id.message_EditText_CreateMovingMessageFragment);
        assertEquals(s.getResources().getStringArray(R.array.movingtext)[1].trim(), text.getText().toString());
        click(v, R.id.active_SwitchCompat_CreateMovingMessageFragment);
        // The window starts yesterday and ends two days from now, so today lies inside it.
        Calendar start = day(-1), end = day(2);
        pickDate(v, R.id.startDate_TextView_CreateMovingMessageFragment, start);
        pickDate(v, R.id.endDate_TextView_CreateMovingMessageFragment, end);
        text.setText("news");
        click(v, R.id.save_Button_CreateMovingMessageFragment);

        News news = Utils.getCurrentNews();
        assertTrue(news.isActive);
        assertEquals("news", news.text);
        // Compared by day of year only, since the picker chooses a day, not a time of day.
        assertEquals(start.get(Calendar.DAY_OF_YEAR), Utils.getCalendar(news.sDate).get(Calendar.DAY_OF_YEAR));

        // setup runs the activity through create, start and resume, so the ticker state shown is
        // the one on first display.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            TextView ticker = main.get().findViewById(R.id.movingMessage_TextView_MainActivity);
            assertEquals(View.VISIBLE, ticker.getVisibility());
            assertEquals("news", ticker.getText().toString());
            // Moving the end back to the start day puts today after the window, so the ticker must
            // be hidden.
            news.eDate = start.getTimeInMillis();
            Utils.setCurrentNews(news);
            // The activity is paused and resumed so that it shows the changed news.
            main.pause().resume();
            assertEquals(View.GONE, ticker.getVisibility());
            news.eDate = end.getTimeInMillis();
            // The dates are valid again, but the item is inactive, and that alone must hide the
            // ticker.
            news.isActive = false;
            Utils.setCurrentNews(news);
            main.pause().resume();
            assertEquals(View.GONE, ticker.getVisibility());
        } finally {
            // Paused in finally, so the activity is left paused even after a failed assertion.
            main.pause();
        }
    }

    @Test
    public void eventsAreSeededListedAddedEditedDeletedAndSwitchedOff() {
        // Counted before any change; both the new event's index and the final count are measured
        // from this number.
        int seeded = Repositories.getEventDb().getAll().size();
        // The Night of Decree is seeded as four nights.
        assertEquals(IslamicEvent.values().length + 3, seeded);
        SettingsActivity s = settings();
        View v = openAd(s, 1);
        // The list shows every seeded event, enabled or not.
        assertEquals(seeded, ((RecyclerView) v.findViewById(R.id.themes_RecyclerView_ThemesFragment)).getAdapter().getItemCount());

        click(v, R.id.btn_add);
        // Tapping add loads another screen, so the view is fetched again.
        v = view(s);
        ((EditText) v.findViewById(R.id.message_EditText_CreateMovingMessageFragment)).setText("lesson");
        // UmmalquraCalendar counts months from 0, as Calendar does.
        UmmalquraCalendar from = new UmmalquraCalendar(1447, 7, 3), to = new UmmalquraCalendar(1447, 8, 29);
        pickHijri(v, R.id.btn_sDate, from);
        pickHijri(v, R.id.btn_eDate, to);
        click(v, R.id.btn_add);
        List<Event> all = Repositories.getEventDb().getAll();
        // Events come back in id order, so the new row sits right after the seeded ones, at index
        // seeded.
        Event added = all.get(seeded);
        assertEquals("lesson", added.text);
        // Compared through hijri by year, month and day only, so the time of day does not matter.
        assertEquals(hijri(from), hijri(added.sCal));
        assertEquals(hijri(to), hijri(added.eCal));
        assertTrue(added.enabled);

        RecyclerView rv = view(s).findViewById(R.id.themes_RecyclerView_ThemesFragment);
        // Scrolled first, so the row is laid out and has a view holder that can be clicked.
        rv.scrollToPosition(seeded);
        idle();
        // Tapping the row opens the edit screen for that event.
        rv.findViewHolderForAdapterPosition(seeded).itemView.performClick();
        v = view(s);
        ((EditText) v.findViewById(R.id.message_EditText_CreateMovingMessageFragment)).setText("fiqh");
        // On the edit screen, this switch turns the event off.
        click(v, R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment);
        click(v, R.id.btn_add);
        Event edited = Repositories.getEventDb().getAll().get(seeded);
        assertEquals("fiqh", edited.text);
        assertFalse(edited.enabled);
        // The enabled count is back to the seeded number, so the edited event is the one switched
        // off.
        assertEquals(seeded, Repositories.getEventDb().getAllEnabled().size());

        // Opens the edit screen directly for the edited event, so its delete button can be tapped.
        Utils.loadFragment(new AddEditEventFragment(edited), s, 0);
        click(view(s), R.id.btn_delete);
        // Deleting brings the total back to the seeded count.
        assertEquals(seeded, Repositories.getEventDb().getAll().size());

        // After the delete, the events list shows again. Its switch turns the whole feature off
        // and hides both the list and the add button.
        v = view(s);
        click(v, R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment);
        assertFalse(Utils.getEventsEnabled());
        assertEquals(View.GONE, v.findViewById(R.id.themes_RecyclerView_ThemesFragment).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.btn_add).getVisibility());
    }

    @Test
    public void eventsTickerShowsOnlyEnabledEventsRunningNow() throws Exception {
        // Three events: one enabled and running from yesterday to tomorrow, one running but
        // disabled, and one that ended three days ago.
        addEvent("now-on", -1, 1, true);
        addEvent("now-off", -1, 1, false);
        addEvent("ended", -5, -3, true);
        Utils.setShowEventsOnAllScreens(true);
        // Only create is run. The ticker thread is then read by reflection from the private
        // eventsThread field and started by hand.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).create().get();
        m.lastDisplayed = MainActivity.DisplayTypes.PrayerTimes;
        Field field = MainActivity.class.getDeclaredField("eventsThread");
        field.setAccessible(true);
        Thread ticker = (Thread) field.get(m);
        BaseAppCompatActivity.startThread(ticker);
        try {
            // Polls for up to 15 seconds, calling idle and sleeping 100 ms each round, until the
            // alert shows the enabled running event.
            for (long end = System.currentTimeMillis() + 15000; !alert(m).contains("now-on") && System.currentTimeMillis() < end; ) {
                idle();
                Thread.sleep(100);
            }
        } finally {
            // Stopped in finally, so the thread does not outlive the test.
            BaseAppCompatActivity.stopThread(ticker);
        }
        assertTrue(alert(m).contains("now-on"));
        // Checked on the same alert text after the wait: neither the disabled event nor the ended
        // one may appear.
        assertFalse(alert(m).contains("now-off"));
        assertFalse(alert(m).contains("ended"));
    }

    @Test
    public void funeralMessageSavedForAPrayerShownOnItsLockScreenAndNeedsATemplate() {
        // Fajr at 00:00 today and the other prayers at the current time, set before the settings
        // screen is opened.
        MainActivity.timingsAlrabeeaTimes = timings(0, 0);
        SettingsActivity s = settings();
        View v = openAd(s, 2);
        // Save stays hidden until the feature switch is turned on.
        assertEquals(View.GONE, v.findViewById(R.id.save_Button_AddEventFragment).getVisibility());
        click(v, R.id.active_SwitchCompat_AddEventFragment);
        assertTrue(Hawk.get("isEnableFuneralMessages", false));
        ((Spinner) v.findViewById(R.id.prayName_Spinner_AddEventFragment)).setSelection(0);
        ((Spinner) v.findViewById(R.id.templateMessages_Spinner_AddEventFragment)).setSelection(1);
        // Save is tapped twice, yet only one funeral message may be stored, as the size check
        // below shows.
        click(v, R.id.save_Button_AddEventFragment);
        click(v, R.id.save_Button_AddEventFragment);

        List<EventAlrabeeaTimes> stored = funerals();
        String title = s.getResources().getStringArray(R.array.template_messages_title_array)[1];
        assertEquals(1, stored.size());
        assertEquals(s.getString(R.string.fajr), stored.get(0).getPrayerName());
        // The stored name is the chosen template's title, entry 1 of the title array.
        assertEquals(title, stored.get(0).getNameEvent());

        MainActivity m = Robolectric.buildActivity(MainActivity.class).create().get();
        // A PRAY announcement for Fajr shows the description, which ends with a newline and the
        // template title.
        show(m, AnnouncementType.PRAY, PrayerType.Fajr);
        assertEquals(View.VISIBLE, m.announcementManager.description.getVisibility());
        assertTrue(m.announcementManager.description.getText().toString().endsWith("\n" + title));
        // With the feature switched off in Hawk, the same announcement must not show the
        // description.
        Hawk.put("isEnableFuneralMessages", false);
        show(m, AnnouncementType.PRAY, PrayerType.Fajr);
        assertNotEquals(View.VISIBLE, m.announcementManager.description.getVisibility());

        ((Spinner) v.findViewById(R.id.templateMessages_Spinner_AddEventFragment))
                .setAdapter(new ArrayAdapter<String>(s, android.R.layout.simple_list_item_1));
        // With an empty template adapter nothing can be chosen, so save must show the warning
        // alert and leave the stored message unchanged.
        click(v, R.id.save_Button_AddEventFragment);
        assertTrue(alert(s).contains(s.getString(R.string.must_choose_template_message)));
        assertEquals(title, funerals().get(0).getNameEvent());
    }

    @Test
    public void khutbaTitleSavedAndShownDuringJomaaCountdownOnlyWhileEnabled() {
        SettingsActivity s = settings();
        // Announcements item 3 opens the khutba title screen.
        View v = openAd(s, 3);
        click(v, R.id.active_SwitchCompat_CreateMovingMessageFragment);
        ((EditText) v.findViewById(R.id.message_EditText_CreateMovingMessageFragment)).setText("taqwa");
        click(v, R.id.save_Button_CreateMovingMessageFragment);
        assertTrue(Hawk.get("titlejomaaenable", false));
        assertEquals("taqwa", Hawk.get("titlejomaa", ""));

        // Set so that the Dhuhr countdown shows the khutba heading checked below; tearDown clears
        // it again.
        PrayerTime.EnableJomaaForTesting = true;
        MainActivity m = Robolectric.buildActivity(MainActivity.class).create().get();
        show(m, AnnouncementType.BETWEEN_AZAN_AND_IKAMA, PrayerType.Dhuhr);
        // The title is appended on a new line, inside braces.
        assertEquals("خطبة الجمعة\n{ taqwa }", m.announcementManager.message.getText().toString());
        // Switching the title off again, on the settings view that is still alive, removes it from
        // the next message.
        click(v, R.id.active_SwitchCompat_CreateMovingMessageFragment);
        show(m, AnnouncementType.BETWEEN_AZAN_AND_IKAMA, PrayerType.Dhuhr);
        assertEquals("خطبة الجمعة", m.announcementManager.message.getText().toString());
    }

    @Test
    public void galleryAddedWithPickedPhotoSelectedAndShownByTheMainDisplayAsItsFlagsSay() throws Exception {
        // A real PNG in the app's files directory, so the picked URI points to an image that can
        // be decoded.
        File photo = png(files(), "one.png");
        SettingsActivity s = settings();
        ((SettingsFragment) current(s)).onItemClick(2, "");
        View v = view(s);
        // The gallery settings stay hidden until the feature is enabled.
        assertEquals(View.GONE, v.findViewById(R.id.linear_layout_galleries_setting).getVisibility());
        click(v, R.id.enable_gallery_button);
        assertTrue(Utils.isPhotoGalleryEnabled());
        click(v, R.id.uploadPhoto_LinearLayout_PhotoGalleryFragment);

        v = view(s);
        ((EditText) v.findViewById(R.id.galleryName_EditText_AddPhotoFragment)).setText("hall");
        click(v, R.id.uploadPhoto_LinearLayout_AddPhotoFragment);
        // The upload tap starts an ACTION_PICK activity for a result, and the test answers it with
        // the PNG's file URI.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        click(v, R.id.btn_duration_of_prayer_times);
        // numbers fills the three fields of the latest dialog; here 0 h 0 m 0 s for the
        // prayer-times duration.
        numbers(0, 0, 0);
        click(v, R.id.btn_duration_of_single_image);
        // 0 h 0 m 1 s for each single image, which is stored as 1000 ms.
        numbers(0, 0, 1);
        click(v, R.id.btn_expand_setting);
        click(v, R.id.enable_gallery_button_between_azan);
        // This save inserts the gallery, and exactly one may be stored.
        click(v, R.id.save_Button_AddPhotoFragment);

        List<PhotoGallery> galleries = PhotoGalleryRepository.getAll();
        assertEquals(1, galleries.size());
        PhotoGallery saved = galleries.get(0);
        assertEquals("hall", saved.name);
        // The stored image URI is the absolute file path, not the file: URI the picker returned.
        assertEquals(photo.getAbsolutePath(), saved.images.get(0).imageUri);
        // What was chosen before the first save belongs to the saved gallery.
        assertEquals(0, saved.getPrayerTimesDuration().getTime());
        assertEquals(1000, saved.getSingleImageDuration().getTime());
        assertTrue(saved.isEnabledBetweenAzanAndIkama());
        // Only the between-azan switch was tapped, so the Jomaa variant stays off.
        assertFalse(saved.isEnabledBetweenAzanAndIkamaJomaa());

        RecyclerView rv = view(s).findViewById(R.id.photo_RecyclerView_PhotoGalleryFragment);
        // Tapping the row's switch makes this gallery the selected one.
        click(rv.findViewHolderForAdapterPosition(0).itemView, R.id.gallery_enabled_switch);
        assertEquals(saved.id, Utils.getSelectedPhotoGalleryId());

        MainActivity m = Robolectric.buildActivity(MainActivity.class).create().get();
        // Fajr is two hours ahead and the others three hours ahead, so every prayer is still to
        // come.
        MainActivity.timingsAlrabeeaTimes = timings(120, 180);
        m.selectNextPrayer();
        // With no prayer close, the gallery is the display chosen, and layout_athkar is visible.
        assertEquals(MainActivity.DisplayTypes.PhotoGallery, m.lastDisplayed);
        assertEquals(View.VISIBLE, m.findViewById(R.id.layout_athkar).getVisibility());
        // Fajr's azan was 20 minutes ago: the ikama countdown takes turns with the photos while the flag is on.
        MainActivity.timingsAlrabeeaTimes = timings(-20, 180);
        m.selectNextPrayer();
        assertEquals(MainActivity.DisplayTypes.PhotoGallery, m.lastDisplayed);
        saved.setEnabledBetweenAzanAndIkama(false);
        m.selectNextPrayer();
        // With the flag off, the announcement is chosen instead of the gallery.
        assertEquals(MainActivity.DisplayTypes.Announcement, m.lastDisplayed);
    }

    @Test
    public void galleryPhotoFromTheFileChooserAndDeleteOnlyAfterConfirmation() {
        // Written to external storage, so the chooser list below includes it by name.
        File photo = png(Environment.getExternalStorageDirectory(), "chosen.png");
        // An empty gallery is inserted first, so the screen edits an existing row whose id can be
        // looked up.
        PhotoGallery g = PhotoGalleryRepository.insert(new PhotoGallery());
        SettingsActivity s = settings();
        Utils.loadFragment(new AddGalleryFragment(g), s, 0);
        View v = view(s);
        // No gallery app: the file chooser is offered instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(v, R.id.uploadPhoto_LinearLayout_AddPhotoFragment);
        // The chooser's ListView is found by walking the dialog's view tree.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if ("chosen.png".equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        click(v, R.id.save_Button_AddPhotoFragment);
        assertEquals(photo.getAbsolutePath(), PhotoGalleryRepository.get(g.id).images.get(0).imageUri);

        Utils.loadFragment(new AddGalleryFragment(PhotoGalleryRepository.get(g.id)), s, 0);
        click(view(s), R.id.delete_Button_AddPhotoFragment);
        // The delete tap only opens a confirmation, so the gallery is still stored.
        assertNotNull(PhotoGalleryRepository.get(g.id));
        // Confirming with the yes button removes the gallery.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_yes), R.id.dlg_yes);
        assertNull(PhotoGalleryRepository.get(g.id));
    }

    @Test
    public void editedGalleryKeepsItsIdWhenReCreatedAndAPhotoRowIsRemovedOnce() {
        // Inserting and then updating with one image gives a stored gallery with an id and one
        // photo row.
        PhotoGallery g = PhotoGalleryRepository.insert(new PhotoGallery());
        g.images.add(new PhotoGalleryImage(png(files(), "a.png").getAbsolutePath()));
        g = PhotoGalleryRepository.update(g);
        SettingsActivity s = settings();
        Utils.loadFragment(new AddGalleryFragment(g), s, 0);
        // the system re-creates the screen from its class and its saved arguments
        Fragment again = s.getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClass().getClassLoader(), AddGalleryFragment.class.getName());
        // Only the arguments carry the gallery; the fragment made by the factory starts without
        // one.
        again.setArguments(current(s).getArguments());
        Utils.loadFragment(again, s, 0);
        View v = view(s);
        // The delete button is visible, so the arguments identified an existing gallery.
        assertEquals(View.VISIBLE, v.findViewById(R.id.delete_Button_AddPhotoFragment).getVisibility());

        // two taps on delete open two confirmations; confirming both removes the one photo once
        RecyclerView rv = v.findViewById(R.id.photo_RecyclerView_AddPhotoFragment);
        Screens.holder(rv, 0).findViewById(R.id.delete_Button_PhotoGalleryHolder).performClick();
        Screens.holder(rv, 0).findViewById(R.id.delete_Button_PhotoGalleryHolder).performClick();
        // Goes through every dialog shown so far and confirms each one that is still open.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) click(d.findViewById(R.id.dlg_yes), R.id.dlg_yes);
        ((EditText) v.findViewById(R.id.galleryName_EditText_AddPhotoFragment)).setText("hall");
        click(v, R.id.save_Button_AddPhotoFragment);
        List<PhotoGallery> galleries = PhotoGalleryRepository.getAll();
        // A single gallery remains, so saving the re-created screen updated the same row instead
        // of inserting another.
        assertEquals(1, galleries.size());
        assertEquals("hall", galleries.get(0).name);
        assertTrue(galleries.get(0).images.isEmpty());
    }

    private static void click(View root, int id) {
        // Taps the view with this id under root, then calls idle before returning.
        root.findViewById(id).performClick();
        idle();
    }

    private static SettingsActivity settings() {
        // setup runs the activity's lifecycle through to resumed and visible.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return s;
    }

    private static Fragment current(SettingsActivity s) {
        idle();
        // After idle, this looks up the fragment now in the settings content frame.
        return s.getSupportFragmentManager().findFragmentById(R.id.content_FrameLayout_SettingsActivity);
    }

    private static View view(SettingsActivity s) {
        // requireView throws if the current fragment has no view yet.
        return current(s).requireView();
    }

    /** Settings item 1, then the announcements item. */
    private static View openAd(SettingsActivity s, int item) {
        ((SettingsFragment) current(s)).onItemClick(1, "");
        ((SettingAds) current(s)).onItemClick(item, "");
        return view(s);
    }

    private static File files() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    private static Calendar day(int days) {
        // Now moved by whole days, keeping the current time of day; negative values move back.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    private static void pickDate(View root, int id, Calendar day) {
        click(root, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based like Calendar, so MONTH is passed as it is.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the chosen date to the screen's listener.
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickHijri(View root, int id, UmmalquraCalendar day) {
        click(root, id);
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.dlg_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) d.findViewById(R.id.dlg_month)).setValue(day.get(Calendar.MONTH));
        ((NumberPicker) d.findViewById(R.id.dlg_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        // The pickers receive the calendar's raw field values, so the month is zero-based like
        // Calendar.MONTH.
        click(d.findViewById(R.id.dlg_yes), R.id.dlg_yes);
    }

    private static String hijri(UmmalquraCalendar c) {
        // Year, month and day of the Hijri fields, with the month zero-based, used to compare
        // dates without the time of day.
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    private static void numbers(int h, int m, int sec) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dlg_number1)).setText("" + h);
        ((EditText) d.findViewById(R.id.dlg_number2)).setText("" + m);
        ((EditText) d.findViewById(R.id.dlg_number3)).setText("" + sec);
        // The three fields of the latest dialog are filled in as text, then confirmed.
        click(d.findViewById(R.id.dlg_yes), R.id.dlg_yes);
    }

    private static void addEvent(String text, int fromDays, int toDays, boolean enabled) {
        Event e = new Event();
        e.text = text;
        e.enabled = enabled;
        // Starts from Utils.getUmmalquraCalendar, so the Hijri adjustment setting applies, then
        // moves by whole days.
        e.sCal = Utils.getUmmalquraCalendar();
        e.sCal.add(Calendar.DATE, fromDays);
        e.eCal = Utils.getUmmalquraCalendar();
        e.eCal.add(Calendar.DATE, toDays);
        Repositories.getEventDb().add(e);
    }

    private static List<EventAlrabeeaTimes> funerals() {
        // Funeral messages are the EventAlrabeeaTimes rows in Realm whose type is funeralMessages.
        return Utils.getInstanceOfRealm().where(EventAlrabeeaTimes.class).equalTo("type", "funeralMessages").findAll();
    }

    private static void show(MainActivity m, AnnouncementType type, PrayerType prayer) {
        AnnouncementMessage message = new AnnouncementMessage();
        message.type = type;
        message.prayer = prayer;
        // Shown directly through the announcement manager instead of waiting for the prayer clock.
        m.announcementManager.viewMessage(message);
        idle();
    }

    /** Fajr at now + fajrMinutes ("00:00" for 0), dated that day; the others at the clock time of now + otherMinutes. */
    private static TimingsAlrabeeaTimes timings(int fajrMinutes, int otherMinutes) {
        Calendar fajr = Calendar.getInstance();
        fajr.add(Calendar.MINUTE, fajrMinutes);
        Calendar other = Calendar.getInstance();
        other.add(Calendar.MINUTE, otherMinutes);
        // Two-digit hour and minute, such as 09:05, written in English digits whatever the default
        // locale.
        String o = String.format(Locale.ENGLISH, "%tH:%<tM", other);
        TimingsAlrabeeaTimes t = new TimingsAlrabeeaTimes();
        // 0 gives 00:00 instead of the current time, which puts Fajr at the start of today.
        t.setFajr(fajrMinutes == 0 ? "00:00" : String.format(Locale.ENGLISH, "%tH:%<tM", fajr));
        t.setSunrise(o);
        t.setDhuhr(o);
        t.setAsr(o);
        t.setMaghrib(o);
        t.setIsha(o);
        t.setDay(fajr.get(Calendar.DAY_OF_MONTH));
        // Calendar months are zero-based, while the timings use 1 to 12.
        t.setMonth(fajr.get(Calendar.MONTH) + 1);
        t.Year = fajr.get(Calendar.YEAR);
        return t;
    }

    private static String alert(Activity a) {
        Alert alert = find(a.findViewById(android.R.id.content), Alert.class);
        // Returns an empty string when no Alert is in the content view, so contains checks fail
        // instead of throwing.
        return alert == null ? "" : alert.getTitle().getText() + "\n" + alert.getText().getText();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, with the root itself checked first, so the first match in child order is
        // returned.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static File png(File dir, String name) {
        // mkdirs makes sure the target directory exists before the file is written.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap is enough for an image that can be decoded; the PNG encoder ignores
            // the quality value of 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write ends the test as a failure.
            throw new AssertionError(e);
        }
        return file;
    }
}
