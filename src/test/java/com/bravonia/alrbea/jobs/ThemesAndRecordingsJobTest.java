/*
 * Drives SettingsActivity's screens through the user's taps to check several things: theme choice
 * and its display on MainActivity, the custom theme editor, azkar theme downloads, the background
 * picture, azan, ikama and per-prayer sounds, and the release of media players. setUp installs the
 * providers and starts the stub servers. It makes ShadowMediaPlayer record every data source it is
 * asked about, then builds a SettingsActivity. The helpers move through menus with
 * AdapterCallback.onItemClick, lay out RecyclerViews so their holders exist, search view trees
 * inside dialogs, and tap items in the file chooser and colour popup. Results are read back mostly
 * from Hawk keys. A file created where a download would be saved makes that download fail.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.bravonia.alrbea.jobs.Screens.idle;
import static com.bravonia.alrbea.jobs.Screens.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.AnnouncementMessage;
import com.bravonia.alrbea.Enum.AnnouncementType;
import com.bravonia.alrbea.Enum.AzanAudio;
import com.bravonia.alrbea.Enum.AzkarTheme;
import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Enum.UITheme;
import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.AnnouncementManager;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.Fragment.AzanSoundFragment;
import com.bravonia.alrbea.UI.Fragment.PraySoundSetting;
import com.bravonia.alrbea.UI.Fragment.Themes.CustomTheme;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.run.HostSupport;
import com.orhanobut.hawk.Hawk;
import com.tapadoo.alerter.Alert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Issue 12: themes, custom theme, azkar themes, background picture, azan and ikama recordings. */
@RunWith(RobolectricTestRunner.class)
public class ThemesAndRecordingsJobTest {

    /**
     * The activity the helpers work on; pickSounds replaces it with its own, later re-created,
     * activity.
     */
    private SettingsActivity settings;
    /**
     * Every data source ShadowMediaPlayer was asked about, in order, so a test can count previews
     * or find a played file.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        HostSupport.installProviders(RuntimeEnvironment.getApplication());
        HostSupport.startServers();
        // Each source is reported as 500 ms long with no preparation delay, so players prepare at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        // setUp ends with SettingsActivity set up and resumed, so current() finds its first
        // fragment.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void themeFromDatabaseIsDownloadedChosenAndShownOnMainDisplay() throws Exception {
        // Settings item 0, then sub-item 1, then 0 opens the screen theme list.
        View view = open(1, 0).getView();
        RecyclerView grid = view.findViewById(R.id.themes_RecyclerView_ThemesFragment);
        // the built-in themes and the one enabled database theme take CUSTOM_FIREBASE's place
        waitFor("themes listed", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == UITheme.values().length);
        // The database theme sits at CUSTOM_FIREBASE's position in the grid.
        int green = UITheme.CUSTOM_FIREBASE.ordinal();

        // A plain file named theme_model in the download folder makes the theme download fail. The
        // failure shows as both an alert and a toast, and the theme stays WHITE.
        File blocker = new File(Utils.getDownloadPath(), "theme_model");
        Utils.createFile(blocker);
        holder(grid, green).itemView.findViewById(R.id.imageTheme_ImageView_ThemeViewHolder).performClick();
        waitFor("failure shown", () -> "فشل تحميل ملفات القالب".equals(alert(settings)));
        assertEquals("فشل تحميل ملفات القالب", ShadowToast.getTextOfLatestToast());
        assertEquals(UITheme.WHITE, Utils.getCurrentTheme());

        // Once the file is deleted the same tap downloads and chooses the theme, storing its
        // second colour under CUSTOM_FIREBASE_color2.
        assertTrue(blocker.delete());
        holder(grid, green).itemView.findViewById(R.id.imageTheme_ImageView_ThemeViewHolder).performClick();
        waitFor("theme chosen", () -> Utils.getCurrentTheme() == UITheme.CUSTOM_FIREBASE);
        assertEquals(0xFFFFEB3B, (int) Hawk.get("CUSTOM_FIREBASE_color2"));

        // Saving starts MainActivity. It is built with that very intent so the header colour and
        // background picture can be checked.
        view.findViewById(R.id.save_Button_ThemesFragment).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        try {
            TextView header = main.get().findViewById(R.id.azan_TextView_MainActivity);
            ImageView background = main.get().findViewById(R.id.background_ImageView_MainActivity);
            waitFor("theme shown", () -> header.getCurrentTextColor() == 0xFFFFEB3B && background.getDrawable() != null);
            assertNotNull("ikama column", main.get().findViewById(R.id.ikama_TextView_MainActivity));
        } finally {
            // The activity is taken to destroy even when an assertion fails.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void customThemeEditorStoresResetsAndAsksBeforeLeaving() throws Exception {
        File picture = picture("logo.png");
        // The back-stack count is taken here so that save and reset can each be shown to pop
        // exactly one entry.
        Utils.loadFragment(new CustomTheme(UITheme.CUSTOM_1), settings, 0);
        View view = current().getView();
        int entries = settings.getSupportFragmentManager().getBackStackEntryCount();

        view.findViewById(R.id.btn_color_1).performClick();
        // Hue 120 at full saturation and brightness gives 0xFF00FF00, checked under
        // CUSTOM_1_color1. Hue 0 for the logo colour gives 0xFFFF0000.
        pickColour(120);
        view.findViewById(R.id.btn_change_background_portrait).performClick();
        choose(picture.getName());
        view.findViewById(R.id.btn_add_or_remove_logo).performClick();
        choose(picture.getName());
        view.findViewById(R.id.btn_logo_color).performClick();
        pickColour(0);
        view.findViewById(R.id.show_ikama_times_button).performClick();

        // leaving with changes asks; "no" stays on the editor
        settings.onBackPressed();
        // Answering no keeps the editor, with its changes, on top.
        confirm(false);
        assertTrue(current() instanceof CustomTheme);

        // Saving stores every change under its key and leaves the editor.
        view.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(entries - 1, settings.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0xFF00FF00, (int) Hawk.get("CUSTOM_1_color1"));
        assertEquals(picture.getAbsolutePath(), Hawk.get("CUSTOM_1_background_portrait"));
        assertEquals(0xFFFF0000, (int) Hawk.get("colorlogo"));
        assertTrue(Hawk.get("CUSTOM_1_show_ikama"));

        // reset asks, then clears and leaves
        Utils.loadFragment(new CustomTheme(UITheme.CUSTOM_1), settings, 0);
        // Reset asks first. Yes removes the theme's colour, picture and ikama keys and leaves the
        // editor.
        current().getView().findViewById(R.id.btn_reset).performClick();
        confirm(true);
        assertEquals(entries - 1, settings.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(Hawk.contains("CUSTOM_1_color1") || Hawk.contains("imgbrown") || Hawk.contains("CUSTOM_1_show_ikama"));
    }

    @Test
    public void azkarThemeIsFetchedFromStorageThenApplied() throws Exception {
        RecyclerView grid = open(1, 1).getView().findViewById(R.id.themes_RecyclerView_ThemesFragment);
        // The first tap on a theme not yet on the device only downloads it; the current theme
        // stays FIRST. A second tap on the downloaded theme chooses it.
        holder(grid, AzkarTheme.SECOND.ordinal()).itemView.performClick();
        waitFor("downloaded", AzkarTheme.SECOND::isDownloaded);
        assertEquals(AzkarTheme.FIRST, Utils.getCurrentAzkarTheme());
        holder(grid, AzkarTheme.SECOND.ordinal()).itemView.performClick();
        assertEquals(AzkarTheme.SECOND, Utils.getCurrentAzkarTheme());
    }

    @Test
    public void backgroundPictureIsChosenAndSavedAndSavingWithoutOneAlerts() throws Exception {
        File picture = picture("wall.png");
        View view = open(1, 2).getView();
        // The screen opens behind a loading dialog; the test waits until it is closed.
        waitFor("loaded", () -> !ShadowDialog.getLatestDialog().isShowing());

        // Saving before any picture is chosen gives the try-again alert.
        view.findViewById(R.id.save_Button_BackgroundFragment).performClick();
        assertEquals(Utils.getString(R.string.try_again), alert(settings));

        view.findViewById(R.id.isEnable_CheckBox_BackgroundFragment).performClick();
        assertTrue(Hawk.get("backgroundImageC"));
        view.findViewById(R.id.selectBackground_Button_BackgroundFragment).performClick();
        choose(picture.getName());
        assertTrue(new File((String) Hawk.get("urlimagebak")).isFile());
        SeekBar alpha = view.findViewById(R.id.transparencyBackground_SeekBar_BackgroundFragment);
        // Progress 40 is stored as alpha 0.4, so the alpha is the progress divided by 100.
        alpha.setProgress(40);
        view.findViewById(R.id.color_Button_BackgroundFragment).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The fourth swatch of the popup's first grid; its ColorDrawable colour must end up under
        // colorimage.
        View swatch = all(picker.getWindow().getDecorView(), GridLayout.class).get(0).getChildAt(3);
        swatch.performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), (int) Hawk.get("colorimage"));

        view.findViewById(R.id.save_Button_BackgroundFragment).performClick();
        waitFor("saved", () -> Utils.getString(R.string.photo_saved_successfully).equals(alert(settings)));
        assertFalse(((String) Hawk.get("backgroundImage")).isEmpty());
        assertEquals(0.4f, (float) Hawk.get("backgroundImageAlpha"), 0.001f);
    }

    @Test
    public void azanRecordingIsDownloadedOrPickedStoredAndPlayedByTheAnnouncement() throws Exception {
        // The file holds PNG bytes; the checks below use only its path.
        File custom = picture("mine.mp3");
        View view = open(2, 0).getView();
        // Turning the switch on enables azan audio and shows the sound list.
        view.findViewById(R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment).performClick();
        assertTrue(Utils.getAudioAzanEnabled());
        assertEquals(View.VISIBLE, view.findViewById(R.id.container).getVisibility());
        SeekBar volume = view.findViewById(R.id.citationForMorningTime_SeekBar_AthkarFragment);
        // The listener is called directly with progress 5 from the user, giving a level of 0.5, so
        // the level is the progress divided by 10.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 5, true);
        assertEquals(0.5f, Utils.getAudioLevel(), 0.001f);

        RecyclerView rows = view.findViewById(R.id.rv_audio);
        // The play button of row 0 previews one sound, so exactly one source is recorded.
        holder(rows, 0).itemView.findViewById(R.id.ib_play).performClick();
        assertEquals(1, played.size());

        // A row whose sound is not on the device downloads it first and only then becomes the
        // current azan.
        holder(rows, AzanAudio.ISLAM_SUBHI.ordinal()).itemView.findViewById(R.id.container).performClick();
        waitFor("downloaded and chosen", () -> Utils.getCurrentAzan() == AzanAudio.ISLAM_SUBHI.ordinal());
        assertTrue(new File(AzanAudio.ISLAM_SUBHI.getPath()).length() > 0);

        // The custom row opens the file chooser, and choosing a file makes CUSTOM the current
        // azan.
        holder(rows, AzanAudio.CUSTOM.ordinal()).itemView.findViewById(R.id.container).performClick();
        choose(custom.getName());
        assertEquals(AzanAudio.CUSTOM.ordinal(), Utils.getCurrentAzan());

        // the ikama screen: a failed download leaves the choice as it was
        settings.onBackPressed();
        ((AdapterCallback) current()).onItemClick(1, "");
        RecyclerView ikama = current().getView().findViewById(R.id.rv_audio);
        // A plain file named ikama in the download folder makes row 1's download fail, and the
        // ikama stays at 0.
        Utils.createFile(new File(Utils.getDownloadPath(), "ikama"));
        holder(ikama, 1).itemView.findViewById(R.id.container).performClick();
        waitFor("download ended", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, Utils.getCurrentIkama());

        // MainActivity's announcement of the Fajr azan must play the custom file picked above.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            played.clear();
            AnnouncementMessage message = new AnnouncementMessage();
            message.type = AnnouncementType.AZAN;
            message.prayer = PrayerType.Fajr;
            main.get().announcementManager.viewMessage(message);
            idle();
            assertTrue(main.get().announcementManager.isNowPlaying());
            assertTrue(played.contains(DataSource.toDataSource(custom.getAbsolutePath())));
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void anEmptyAzkarFolderEndsTheDownloadAndTheCustomThemeEditorSurvivesReCreation() {
        // AzkarRef is a static field, so the old value is kept and put back in finally. In between
        // it names a folder the stub storage holds no files for.
        String folder = ConstantsOfApp.AzkarRef;
        ConstantsOfApp.AzkarRef = "azkar-none/";
        try {
            RecyclerView grid = open(1, 1).getView().findViewById(R.id.themes_RecyclerView_ThemesFragment);
            holder(grid, AzkarTheme.THIRD.ordinal()).itemView.performClick();
            // The download dialog closes with nothing fetched, and the theme stays not downloaded.
            waitFor("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(AzkarTheme.THIRD.isDownloaded());
        } finally {
            ConstantsOfApp.AzkarRef = folder;
        }

        // A separate activity holds the editor. recreate() rebuilds the activity and its
        // fragments, and the container must still hold a fragment afterwards.
        ActivityController<SettingsActivity> shown = Robolectric.buildActivity(SettingsActivity.class).setup();
        Utils.loadFragment(new CustomTheme(UITheme.CUSTOM_1), shown.get(), 0);
        idle();
        // rotating re-creates the activity and the fragments it holds
        shown.recreate();
        idle();
        assertNotNull(shown.get().getSupportFragmentManager().findFragmentById(R.id.content_FrameLayout_SettingsActivity));
    }

    /** Settings item 0, then each sub-menu position in turn, as the user's taps do. */
    private Fragment open(int... positions) {
        ((AdapterCallback) current()).onItemClick(0, "");
        // Each position is tapped on whatever fragment the previous tap left in the container.
        for (int position : positions) ((AdapterCallback) current()).onItemClick(position, "");
        return current();
    }

    private Fragment current() {
        // Idling first commits pending fragment transactions, so the lookup sees the newest
        // fragment.
        idle();
        return settings.getSupportFragmentManager().findFragmentById(R.id.content_FrameLayout_SettingsActivity);
    }

    private RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // RecyclerView makes holders only during layout. An exact 480 by 4000 layout creates
        // holders for the rows that fit; a row outside that area gives null.
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private File picture(String name) throws Exception {
        // The file chooser lists external storage, so an 8 by 8 PNG is written there under the
        // given name.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the named file in the open file chooser. */
    private void choose(String name) {
        // Items are compared with equals against the name, so this works only when the adapter's
        // items are the file names themselves.
        ListView list = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        idle();
    }

    /** Full saturation and brightness at the hue in the colour popup, accepted. */
    private void pickColour(int hue) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The bars are taken in view-tree order, and the first three are set as hue, saturation
        // and brightness.
        List<SeekBar> bars = all(dialog.getWindow().getDecorView(), SeekBar.class);
        bars.get(0).setProgress(hue);
        bars.get(1).setProgress(100);
        bars.get(2).setProgress(100);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void confirm(boolean yes) {
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.dlg_yes : R.id.dlg_no).performClick();
        idle();
    }

    private static String alert(Activity activity) {
        // Returns the text of the first Alert view under the content view, or null when none is
        // shown.
        List<Alert> alerts = all(activity.findViewById(android.R.id.content), Alert.class);
        return alerts.isEmpty() ? null : alerts.get(0).getText().getText().toString();
    }

    /**
     * Searches depth first. The view itself comes before its children, and a view that is not a
     * ViewGroup has none.
     */
    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    @Test
    public void builtInSoundsOfTheAlertScreensAreKeptAsMp3PerPrayerAndARotationDuringADownloadIsSafe() throws Exception {
        // Sound must be on, with type 1, before the azan sound screen opens.
        Hawk.put("soundenable", true);
        Hawk.put("typesound", 1);
        // Picks row 2 on the general sound screen and then row 3 while rotating. The first of
        // those downloads is saved as said.mp3.
        pickSounds(AzanSoundFragment.newInstance(), R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment1, "namesound", 2, "said", "abduall");
        Hawk.put("typesoundfajrPrayer", 2);
        // Same for the Fajr screen, where row 4 is saved as abdalmjed.mp3.
        pickSounds(PraySoundSetting.newInstance("fajrPrayer"), R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment, "namesoundfajrPrayer", 4, "abdalmjed", "mohammed");
        // The row picked during the first rotation, 2 + 1, must still be stored after the
        // re-creation.
        assertEquals(3, (int) Hawk.get("namesound"));
        // a sound already on the device is chosen for this prayer at once
        Utils.loadFragment(PraySoundSetting.newInstance("fajrPrayer"), settings, 0);
        // Row 2's sound was saved to the device above, so the tap chooses it at once, without a
        // download.
        holder(current().getView().findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment), 2).itemView.performClick();
        assertEquals(2, (int) Hawk.get("namesoundfajrPrayer"));
    }

    @Test
    public void previewingAnotherAzanReleasesThePlayerOfTheFirst() throws Exception {
        // A stored custom azan path lets the custom row's play button start a second preview.
        Hawk.put("customAzan", picture("mine.mp3").getAbsolutePath());
        RecyclerView rows = open(2, 0).getView().findViewById(R.id.rv_audio);
        holder(rows, 0).itemView.findViewById(R.id.ib_play).performClick();
        // The fragment's private mediaPlayer field is read by reflection after the first preview.
        MediaPlayer first = ReflectionHelpers.getField(current(), "mediaPlayer");
        holder(rows, AzanAudio.CUSTOM.ordinal()).itemView.findViewById(R.id.ib_play).performClick();
        assertEquals(2, played.size());
        // The second preview must record a second source and leave the first player in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /** Picks the row, downloaded as name.mp3, then the next one, and rotates the screen while that one downloads. */
    private void pickSounds(Fragment screen, int list, String key, int row, String name, String next) throws Exception {
        // Each call works on a new activity and points settings at it, so current() and holder use
        // it.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
        Utils.loadFragment(screen, settings, 0);
        holder(current().getView().findViewById(list), row).itemView.performClick();
        // The default 0 keeps the comparison from unboxing a missing value.
        waitFor("downloaded and chosen", () -> Hawk.get(key, 0) == row);
        assertTrue(new File(Environment.getExternalStorageDirectory(), name + ".mp3").isFile());

        File downloaded = new File(Environment.getExternalStorageDirectory(), next + ".mp3");
        holder(current().getView().findViewById(list), row + 1).itemView.performClick();
        // Polls for up to 400 × 50 ms = 20 s for the next file, then re-creates the activity while
        // that download runs. The choice of row + 1 must still be stored afterwards.
        for (int i = 0; i < 400 && !downloaded.isFile(); i++) Thread.sleep(50);
        controller.recreate();
        settings = controller.get();
        idle();
        assertEquals(row + 1, (int) Hawk.get(key));
    }

    @Test
    public void eachAnnouncementClipReleasesThePlayerBefore() throws Exception {
        // Audio azan is enabled before MainActivity is built.
        Utils.setAudioAzanEnabled(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            AnnouncementMessage message = new AnnouncementMessage();
            message.type = AnnouncementType.AZAN;
            message.prayer = PrayerType.Fajr;
            // mediaPlayer is private in AnnouncementManager, so it is read by reflection after
            // each message.
            Field player = AnnouncementManager.class.getDeclaredField("mediaPlayer");
            player.setAccessible(true);
            main.get().announcementManager.viewMessage(message);
            idle();
            MediaPlayer first = (MediaPlayer) player.get(main.get().announcementManager);
            main.get().announcementManager.viewMessage(message);
            idle();
            // The second announcement must use a new player and leave the first one in END.
            assertNotSame(first, player.get(main.get().announcementManager));
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        } finally {
            main.pause().stop().destroy();
        }
    }
}
