/*
 * Robolectric tests that open settings screens inside a SettingsActivity built fresh before each
 * test, and that bind adapters and view holders directly. open() loads a fragment, idles the main
 * looper so the transaction commits, and checks that the fragment resumed. rows() counts a
 * RecyclerView's adapter items. Several tests rebind one view holder to a second item to check
 * that a recycled row keeps none of the previous item's image, icon or visibility. Others force
 * network or storage failures and use Screens.waitFor until the progress dialog closes.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.bravonia.alrbea.AmbilWarnaDemoPreferenceActivity;
import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.Model.PhotoAlrabeeaTimes;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.Model.ThemeAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.Fragment.AzanSoundFragment;
import com.bravonia.alrbea.UI.Fragment.ContactUsFragment;
import com.bravonia.alrbea.UI.Fragment.CreateMovingMessageFragment;
import com.bravonia.alrbea.UI.Fragment.FontAdapter;
import com.bravonia.alrbea.UI.Fragment.FontFragment;
import com.bravonia.alrbea.UI.Fragment.PraySoundSetting;
import com.bravonia.alrbea.UI.Fragment.SettingMorningEveningFragment;
import com.bravonia.alrbea.UI.Fragment.PhotoGallery.EventPhotoGalleryAdapter;
import com.bravonia.alrbea.UI.Fragment.SettingsPrayer.SettingsPrayerAdapter;
import com.bravonia.alrbea.UI.Fragment.SettingsPrayer.SettingsPrayerFragment;
import com.bravonia.alrbea.UI.Fragment.Themes.ChangeThemeHolder;
import com.bravonia.alrbea.UI.Fragment.Themes.ThemeHolder;
import com.bravonia.alrbea.UI.Fragment.Themes.ThemesAdapter;
import com.bravonia.alrbea.UI.Fragment.VideoGallery.EventVideoGalleryAdapter;
import com.bravonia.alrbea.UI.Fragment.VideoGallery.VideoGalleryAdapter;
import com.bravonia.alrbea.UI.Fragment.VideoGallery.VideoGalleryFragment;
import com.bravonia.alrbea.UI.Fragment.VideoGallery.addVideoFragment;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.run.HostSupport;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 16: the screens from other versions of the program open. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsScreensTest {
    /**
     * A fresh activity for each test, created by startSettings; every fragment and adapter here
     * uses it as host or context.
     */
    private SettingsActivity settings;

    @Before
    public void startSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private View open(Fragment fragment) {
        Utils.loadFragment(fragment, settings, 0);
        // The fragment transaction only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's class name is the failure message, so a failed assertion names the screen
        // that did not reach resumed.
        assertTrue(fragment.getClass().getSimpleName(), fragment.isResumed());
        return fragment.requireView();
    }

    private int rows(View root, int recyclerId) {
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void settingsAndSoundScreensOpen() {
        View menu = open(SettingsPrayerFragment.newInstance());
        // The menu has one row per entry of the settings_title string array.
        assertEquals(settings.getResources().getStringArray(R.array.settings_title).length,
                rows(menu, R.id.settingItem_RecyclerView_SettingsActivity));

        View azan = open(AzanSoundFragment.newInstance());
        assertNotNull(azan.findViewById(R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment));
        // The azan screen's sub-settings list holds exactly one row.
        assertEquals(1, rows(azan, R.id.settingItem_RecyclerView_SubSettingsFragment));

        View prayer = open(PraySoundSetting.newInstance("fajr"));
        assertEquals(1, rows(prayer, R.id.settingItem_RecyclerView_SubSettingsFragment));
        assertTrue(rows(prayer, R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment) > 0);

        View athkar = open(SettingMorningEveningFragment.newInstance());
        // The athkar screen lists at least three rows.
        assertTrue(rows(athkar, R.id.showHome) >= 3);
    }

    @Test
    public void fontMessageAndVideoScreensOpen() {
        View fonts = open(FontFragment.newInstance());
        assertTrue(rows(fonts, R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment) > 0);
        // Opening the font screen sets the shared toolbar's title to the fonts heading.
        assertEquals("الخطوط", SettingsActivity.getToolbar().getTitle().toString());

        View message = open(new CreateMovingMessageFragment());
        assertNotNull(message.findViewById(R.id.message_EditText_CreateMovingMessageFragment));

        // With this key set, the gallery shows the upload entry, and clicking it replaces the
        // content frame with the add-video screen.
        Hawk.put("createPhotoGallery", true);
        View gallery = open(VideoGalleryFragment.newInstance());
        View upload = gallery.findViewById(R.id.uploadPhoto_LinearLayout_PhotoGalleryFragment);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.content_FrameLayout_SettingsActivity);
        assertTrue(shown instanceof addVideoFragment);
        assertNotNull(shown.requireView().findViewById(R.id.save_Button_AddVideoFragment));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void themePickersBind() {
        ThemesAdapter adapter = new ThemesAdapter(settings, new ArrayList<>(), null);
        adapter.add(new ThemeAlrabeeaTimes("brown", 1, R.drawable.img_theme_brown));
        RecyclerView list = new RecyclerView(settings);
        list.setLayoutManager(new LinearLayoutManager(settings));
        // createViewHolder and bindViewHolder are called on the raw Adapter type, which is why
        // this test suppresses the unchecked warnings.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(row, 0);
        // The row's image is loaded from the theme's drawable resource.
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.imageTheme_ImageView_ThemeViewHolder)).getDrawable());

        // With stored theme 1 and a theme of id 1, the row's label reads as the download label.
        Hawk.put("Themekey", 1);
        View item = settings.getLayoutInflater().inflate(R.layout.layout_list_item_theme, list, false);
        new ThemeHolder(item).Bind(new ThemeAlrabeeaTimes("athkar", 1, "", ""), settings);
        assertEquals("تنزيل", ((TextView) item.findViewById(R.id.selectedTheme_TextView_ThemeViewHolder)).getText().toString());

        // With stored app theme 1, row 0 reads as enabled and shows its logo.
        Hawk.put("appTheme", 1);
        item = settings.getLayoutInflater().inflate(R.layout.layout_list_item_theme, list, false);
        new ChangeThemeHolder(item).Bind(0, settings);
        assertEquals("مفعل", ((TextView) item.findViewById(R.id.selectedTheme_TextView_ThemeViewHolder)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.logo_ThemeViewHolder).getVisibility());
    }

    @Test
    public void colourPickerDemoActivityOpens() {
        PreferenceActivity demo = Robolectric.buildActivity(AmbilWarnaDemoPreferenceActivity.class).setup().get();
        // The demo preference screen must contain the "demo_color" preference.
        assertNotNull(demo.getPreferenceScreen().findPreference("demo_color"));
    }

    @Test
    public void contactFormOpensWithItsFields() {
        View form = open(ContactUsFragment.newInstance());
        for (int id : new int[]{R.id.fullName_EditText_ContactUsFragment, R.id.email_EditText_ContactUsFragment,
                R.id.mobileNumber_EditText_ContactUsFragment, R.id.subject_EditText_ContactUsFragment,
                R.id.bodyOfMessage_EditText_ContactUsFragment})
            assertTrue(form.findViewById(id) instanceof EditText);
        assertNotNull(form.findViewById(R.id.send_Button_ContactUsFragment));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void recycledGalleryRowsShowAndReportTheirOwnItem() {
        EventAlrabeeaTimes withMedia = new EventAlrabeeaTimes(), bare = new EventAlrabeeaTimes();
        withMedia.setPhotoAlrabeeaTimesList(new ArrayList<>(List.of(new PhotoAlrabeeaTimes())));
        List<String> clicks = new ArrayList<>();
        // Each click is recorded as its position followed by its tag, so the list shows which item
        // a recycled row reports.
        AdapterCallback callback = (position, tag) -> clicks.add(position + tag);
        RecyclerView list = new RecyclerView(settings);
        list.setLayoutManager(new LinearLayoutManager(settings));
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{
                new EventPhotoGalleryAdapter(settings, List.of(withMedia, bare), callback, true, false),
                new EventVideoGalleryAdapter(settings, List.of(withMedia, bare), callback, true, false)}) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            // The row is first bound to the item with a photo. A bitmap is put on it, and the row
            // is then rebound to the bare item, which must clear the image.
            adapter.bindViewHolder(row, 0);
            ImageView image = row.itemView.findViewById(R.id.photo_ImageView_PhotoGalleryHolder);
            image.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            adapter.bindViewHolder(row, 1);
            assertNull(image.getDrawable());
            // After the rebind, both buttons must report position 1, not 0.
            row.itemView.findViewById(R.id.delete_Button_PhotoGalleryHolder).performClick();
            row.itemView.findViewById(R.id.settings_Button_PhotoGalleryHolder).performClick();
        }
        // Both adapters report the same order, delete then settings, for the second item.
        assertEquals(List.of("1deleteButton", "1settingsButton", "1deleteButton", "1settingsButton"), clicks);
        // without the settings layout no delete is offered
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{
                new EventPhotoGalleryAdapter(settings, List.of(bare), callback, false, false),
                new EventVideoGalleryAdapter(settings, List.of(bare), callback, false, false)}) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, 0);
            // When the fourth constructor argument is false, the delete button is hidden.
            assertEquals(View.GONE, row.itemView.findViewById(R.id.delete_Button_PhotoGalleryHolder).getVisibility());
        }

        // a picked video: a row for a photo shows no old frame, and a file that is gone does not crash
        PhotoAlrabeeaTimes photo = new PhotoAlrabeeaTimes(), gone = new PhotoAlrabeeaTimes();
        // Type 1 on a missing file path; the metadata retriever is set to throw for this path when
        // it reads a frame.
        gone.setImageBase64("/sdcard/gone.mp4");
        gone.setType(1);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/sdcard/gone.mp4"), new IllegalArgumentException());
        RecyclerView.Adapter videos = new VideoGalleryAdapter(settings, List.of(photo, gone), null, false, false);
        RecyclerView.ViewHolder row = videos.createViewHolder(list, 0);
        ImageView image = row.itemView.findViewById(R.id.photo_ImageView_PhotoGalleryHolder);
        // Each bind starts from a preset bitmap, and each item must leave the image empty, the
        // missing video included, without throwing.
        for (int i = 0; i < 2; i++) {
            image.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            videos.bindViewHolder(row, i);
            assertNull(image.getDrawable());
        }
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void customThemeRowHasNoLogoAndFailedThemeDownloadsCloseTheirDialogs() {
        Hawk.put("appTheme", 1);
        RecyclerView list = new RecyclerView(settings);
        list.setLayoutManager(new LinearLayoutManager(settings));
        View item = settings.getLayoutInflater().inflate(R.layout.layout_list_item_theme, list, false);
        ChangeThemeHolder changeTheme = new ChangeThemeHolder(item);
        changeTheme.Bind(0, settings);
        // Rebinding the same holder from item 0 to item 12 must hide both the logo and the unlogo
        // that the first bind may have shown.
        changeTheme.Bind(12, settings);
        assertEquals(View.GONE, item.findViewById(R.id.logo_ThemeViewHolder).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.unlogo_ThemeViewHolder).getVisibility());

        // the background host does not answer
        Hawk.put("appTheme", 4);
        ThemesAdapter adapter = new ThemesAdapter(settings, new ArrayList<>(), null);
        adapter.add(new ThemeAlrabeeaTimes("blue", 4, R.drawable.img_theme_blue));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.logo_ThemeViewHolderdownload).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitFor("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());

        // the storage folder is empty, then the file is missing on the server
        item = settings.getLayoutInflater().inflate(R.layout.layout_list_item_theme, list, false);
        ThemeHolder theme = new ThemeHolder(item);
        theme.Bind(new ThemeAlrabeeaTimes("athkar", 3, "", ""), settings);
        // The listing for theme 3 finds nothing, and the progress dialog must close when it ends.
        theme.downloadTheme(3, null);
        Screens.waitFor("listing ended", () -> !theme.linerProgressDialog.isShowing());
        // The dialog is shown again so the failed file download can be seen closing it a second
        // time.
        theme.linerProgressDialog.show();
        theme.downloadThemeFile("https://firebasestorage.googleapis.com/v0/b/stub-bucket.appspot.com/o/thame%2F3%2Fnone.zip?alt=media",
                "3", "none.zip");
        Screens.waitFor("download ended", () -> !theme.linerProgressDialog.isShowing());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRecycledSettingsRowShowsItsOwnIcon() {
        // This test needs the manifest's providers, which are created only on request.
        HostSupport.installProviders(RuntimeEnvironment.getApplication());
        RecyclerView.Adapter adapter = new SettingsPrayerAdapter(settings, new ArrayList<>(Arrays.asList(
                new SettingAlrabeeaTimes("no icon", "", 0), new SettingAlrabeeaTimes("icon", "", R.drawable.ic_update))), null);
        RecyclerView list = new RecyclerView(settings);
        list.setLayoutManager(new LinearLayoutManager(settings));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // Row 0 has icon 0; rebinding the same row to row 1's icon resource must make the icon
        // card visible again.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.icon_CardView_SettingViewHolder).getVisibility());
    }

    @Test
    public void anUpdateCheckAnsweredAfterTheSettingsWereRecreatedIsDropped() {
        HostSupport.startServers();
        SettingsPrayerFragment fragment = SettingsPrayerFragment.newInstance();
        View menu = open(fragment);
        // Row 5 of the menu starts an update check over the network.
        Screens.holder(menu.findViewById(R.id.settingItem_RecyclerView_SettingsActivity), 5).performClick();
        settings.recreate(); // e.g. the screen turned while the check ran
        // Waits until the shared HTTP client has no running calls, so the answer has arrived after
        // the activity was recreated.
        Screens.waitFor("update check answered", () -> AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0);
        Screens.idle();
        // The old fragment instance must stay detached; the late answer must not reattach it or
        // touch its views.
        assertFalse(fragment.isAdded());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void fontRowsShowTheirDescriptionAndARecycledRowItsCheckMark() {
        List<SettingAlrabeeaTimes> items = new ArrayList<>();
        items.add(new SettingAlrabeeaTimes("a", "مواقيت الصلاة", R.drawable.ic_check_black_24dp));
        items.add(new SettingAlrabeeaTimes("b", "", 0));
        FontAdapter adapter = new FontAdapter(settings, items, null);
        RecyclerView list = new RecyclerView(settings);
        list.setLayoutManager(new LinearLayoutManager(settings));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.description_TextView_SettingViewHolder).getVisibility());
        ((RecyclerView.Adapter) adapter).bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.description_TextView_SettingViewHolder).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.icon_CardView_SettingViewHolder).getVisibility());
    }

    @Test
    public void failedSoundDownloadClosesItsProgressDialog() throws Exception {
        // a file where the storage folder should be makes the download fail
        File storage = Environment.getExternalStorageDirectory();
        // A plain file where the external storage folder should be makes the download fail.
        storage.delete();
        assertTrue(storage.createNewFile());
        // Sound type 2 for Fajr makes row 1 start a download with a progress dialog.
        Hawk.put("typesoundfajrPrayer", 2);
        View prayer = open(PraySoundSetting.newInstance("fajrPrayer"));
        Screens.holder(prayer.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment), 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitFor("download ended", () -> !ShadowDialog.getLatestDialog().isShowing());
        // After the failure no sound name is stored, so the key still reads its default of 0.
        assertEquals(0, (int) Hawk.get("namesoundfajrPrayer", 0));
    }
}
