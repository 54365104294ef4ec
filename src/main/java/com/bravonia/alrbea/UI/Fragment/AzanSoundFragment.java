/*
 * Runs the alert-sound settings screen, with its state kept in Hawk key-value storage.
 * onCreateView inflates the layout and then runs initView, SetParameter and SetAction in that
 * order. Every selection later repeats those three calls, which rebuilds the adapters and the view
 * visibility from the stored values. The "soundenable" flag and the "typesound" value decide
 * whether the volume seek bar, the azan sound list or the per-prayer list is shown. Taps arrive
 * through two onItemClick overloads: one changes typesound, and the other selects an azan mp3
 * (downloading it if needed) or opens PraySoundSetting for a prayer.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.Activity.SettingsLandscapeActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsAdapter;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsAdapter;
import com.bravonia.alrbea.Utils;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The two onItemClick overloads receive taps from the three adapters built in initView, and each
 * of those adapters is given this fragment as its callback.
 */
public class AzanSoundFragment extends AlrabeeaTimesFragment implements AdapterCallback,
        SettingsAdapterCallback {

    private static final String TAG = "AzanSoundFragment";
    public static final String IS_RAMADAN_SETTINGS_ARG = "isRamadanSettings";

    private View prayerTimesSettingsView, spaceView,space1View;
    private TextView titleAddHalfHourIshaTextView;
    private CheckBox isEnableAddHalfHourIshaCheckBox;
    private TextView descriptionAddHalfHourIshaTextView,textViewProgressDialog,loadingTextViewProgressDialog;
    private SwitchCompat soundEnableSwitchCompat,enableDisablePhotoSwitchCompatall;
    /**
     * soundType holds the radio list of alert types, settingItem shows the per-prayer rows
     * (typesound 2), and azanSound lists the selectable azan mp3s (typesound 1).
     */
    private RecyclerView settingItemRecyclerView,soundTypeRecyclerView,azanSoundRecyclerView;
    private SeekBar volumeSeekBar;
    private TextView volumeTextView,
            citationForMorningTime;
    /**
     * Download progress dialog, replaced with a new instance every time initView runs
     * initLinerProgressDialog.
     */
    private Dialog linerProgressDialog;
    private ProgressBar progressBarProgressDialog;
    private SettingsAdapter settingsAdapter;
    private FontAdapter azanSoundAdapter;
    private MainSettingsAdapter mainSettingsAdapter;

    private boolean isRamadanSettings;

    /**
     * Creates the fragment with no argument bundle, so everything the screen shows comes from
     * values stored in Hawk.
     */
    public static AzanSoundFragment newInstance() {
        return new AzanSoundFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        prayerTimesSettingsView = inflater.inflate(R.layout.azan_sound, container, false);

        // Order matters: initView creates the adapters and finds the views that SetParameter fills
        // and SetAction wires, so it must run first.
        initView();
        SetParameter();
        SetAction();
        return prayerTimesSettingsView;
    }

    /**
     * Finds each view again from the already inflated root and creates all three adapters anew, so
     * calling it again resets the screen to whatever Hawk holds at that moment.
     */
    private void initView() {
        settingItemRecyclerView = prayerTimesSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        azanSoundRecyclerView = prayerTimesSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment1);
        soundTypeRecyclerView = prayerTimesSettingsView.findViewById(R.id.settingItem_RecyclerView_SubSettingsFragment);

        // Starts empty; SetParameter adds the single radio sub-setting, which is parent row 0 in
        // the radio handler.
        mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<>(), this);

        soundEnableSwitchCompat = prayerTimesSettingsView.findViewById(R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment);
        space1View= prayerTimesSettingsView.findViewById(R.id.space1_View_AddPhotoFragmentall);
        Utils.setColorStateListToSwitchCompat(getAppCompatActivity(),
                soundEnableSwitchCompat);
        // Defaults to false when nothing is stored, so on a fresh install every option below the
        // switch starts hidden.
        soundEnableSwitchCompat.setChecked(Hawk.<Boolean>get("soundenable", false));

        volumeTextView = prayerTimesSettingsView.findViewById(R.id.citationForMorningTime_TextView_AthkarFragment);
        volumeSeekBar = prayerTimesSettingsView.findViewById(R.id.citationForMorningTime_SeekBar_AthkarFragment);
        // Defaults to 7 when no volume has been saved yet.
        volumeSeekBar.setProgress(Hawk.<Integer>get("dargtsoundall", 7));
        initLinerProgressDialog();

        // With sounds off, every option is hidden. With sounds on, typesound picks one panel: 2
        // shows the per-prayer list, 1 shows the azan list, and any other value (0 by default)
        // shows the volume seek bar. The switch listener in SetAction repeats this same table and
        // must stay in step with it.
        if (Hawk.<Boolean>get("soundenable", false) == false) {
            soundTypeRecyclerView.setVisibility(View.GONE);
            space1View.setVisibility(View.GONE);
            settingItemRecyclerView.setVisibility(View.GONE);
            azanSoundRecyclerView.setVisibility(View.GONE);
            volumeTextView.setVisibility(View.GONE);
            volumeSeekBar.setVisibility(View.GONE);

        } else {
            soundTypeRecyclerView.setVisibility(View.VISIBLE);
            space1View.setVisibility(View.VISIBLE);
            if (Hawk.get("typesound", 0) == 2) {
                settingItemRecyclerView.setVisibility(View.VISIBLE);
                azanSoundRecyclerView.setVisibility(View.GONE);
                volumeTextView.setVisibility(View.GONE);
                volumeSeekBar.setVisibility(View.GONE);
            } else if (Hawk.get("typesound", 0) == 1) {
                settingItemRecyclerView.setVisibility(View.GONE);
                azanSoundRecyclerView.setVisibility(View.VISIBLE);
                volumeTextView.setVisibility(View.GONE);
                volumeSeekBar.setVisibility(View.GONE);
            } else {
                settingItemRecyclerView.setVisibility(View.GONE);
                azanSoundRecyclerView.setVisibility(View.GONE);
                volumeTextView.setVisibility(View.VISIBLE);
                volumeSeekBar.setVisibility(View.VISIBLE);
            }
        }

        // Both lists read Hawk only here, so their descriptions and check mark change on screen
        // only when initView runs again.
        settingsAdapter = new SettingsAdapter(getContext(), setupPrayerTimesSettings(), this);
        azanSoundAdapter= new FontAdapter(getContext(), setupAzanSounds(), this);

    }

    /**
     * Fills the radio list and attaches all three adapters; it relies on initView having created
     * mainSettingsAdapter fresh, otherwise the radio item would be added twice.
     */
    private void SetParameter() {
        if (Utils.isLandscape(getAppCompatActivity())) {
            // The host differs by orientation, so the title is set through whichever settings
            // activity matches the current layout.
            SettingsLandscapeActivity.setTextTitle("التنبيهات");
        } else {
            SettingsActivity.setTextTitle("التنبيهات");
        }

        List<String> list = new ArrayList<>();
        list.add("إشارة صوتية");
        list.add("اذان");
        list.add("مخصص");


        // The stored typesound is passed as the selected index, so radio position n matches
        // typesound n; for example, typesound 1 preselects the second of the three labels.
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes("نوع التنبية",
                ViewsAlrabeeaTimes.RADIO_BUTTON,
                list,
                Hawk.<Integer>get("typesound", 0),
                null));



        soundTypeRecyclerView.setAdapter(mainSettingsAdapter);
        settingItemRecyclerView.setAdapter(settingsAdapter);
        azanSoundRecyclerView.setAdapter(azanSoundAdapter);
    }

    /**
     * Wires the volume bar and the enable switch; it runs after initView so the listeners attach
     * to the views just found.
     */
    private void SetAction() {

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every change, including changes made from code, so the stored volume
                // always follows the bar.
                Hawk.put("dargtsoundall", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        soundEnableSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {


            // The flag is written first and then read back, so the visibility below always follows
            // the stored value rather than the widget.
            Hawk.put("soundenable", isChecked);
            if (Hawk.<Boolean>get("soundenable", false) == false) {
                soundTypeRecyclerView.setVisibility(View.GONE);
                settingItemRecyclerView.setVisibility(View.GONE);
                azanSoundRecyclerView.setVisibility(View.GONE);
                space1View.setVisibility(View.GONE);
                volumeTextView.setVisibility(View.GONE);
                volumeSeekBar.setVisibility(View.GONE);
            } else {
                soundTypeRecyclerView.setVisibility(View.VISIBLE);
                space1View.setVisibility(View.VISIBLE);
                if (Hawk.get("typesound", 0) == 2) {
                    settingItemRecyclerView.setVisibility(View.VISIBLE);
                    azanSoundRecyclerView.setVisibility(View.GONE);
                    volumeTextView.setVisibility(View.GONE);
                    volumeSeekBar.setVisibility(View.GONE);
                } else if (Hawk.get("typesound", 0) == 1) {
                    settingItemRecyclerView.setVisibility(View.GONE);
                    azanSoundRecyclerView.setVisibility(View.VISIBLE);
                    volumeTextView.setVisibility(View.GONE);
                    volumeSeekBar.setVisibility(View.GONE);
                } else {
                    settingItemRecyclerView.setVisibility(View.GONE);
                    azanSoundRecyclerView.setVisibility(View.GONE);
                    volumeTextView.setVisibility(View.VISIBLE);
                    volumeSeekBar.setVisibility(View.VISIBLE);
                }
            }
            // isChecked already matches the switch, and CompoundButton ignores setChecked with an
            // unchanged state, so this does not fire the listener again.
            soundEnableSwitchCompat.setChecked(isChecked);
        });


    }

    /**
     * Builds one row per title from the string resources. For indexes 0 to 5, the description is
     * replaced by a label picked from that prayer's typesound<prayer> key: 0, 1 or 2 each choose a
     * fixed label, and any other stored value keeps the resource description.
     */
    private List<SettingAlrabeeaTimes> setupPrayerTimesSettings() {


        List<SettingAlrabeeaTimes> settings = new ArrayList<>();
        String[] prayerTimesSettingsTitle = getResources()
                .getStringArray(R.array.prayer_times_settings_title);
        String[] prayerTimesSettingsDescription = getResources()
                .getStringArray(R.array.prayer_times_settings_description);

        // The icon array is sized by the description count but read inside the title loop, so the
        // title array must not be longer than the description array.
        int[] prayerTimesSettingsIconArray = setupPrayerTimesSettingsIconArray
                (prayerTimesSettingsDescription.length);

        // Example: with typesoundasrPrayer stored as 2, row 2 shows the third fixed label instead
        // of its resource text, and rows from index 6 on always keep their resource descriptions.
        for (int i = 0; i < prayerTimesSettingsTitle.length; i++) {
            if (i == 0) {
                if (Hawk.get("typesoundfajrPrayer", 0) == 0) {
                    prayerTimesSettingsDescription[i] = "صامت";
                } else if (Hawk.get("typesoundfajrPrayer", 0) == 1) {
                    prayerTimesSettingsDescription[i] = "أشارة صوتية";
                } else if (Hawk.get("typesoundfajrPrayer", 0) == 2) {
                    prayerTimesSettingsDescription[i] = "الأذان";
                }
            } else if (i == 1) {
                if (Hawk.get("typesounddhuhrPrayer", 0) == 0) {
                    prayerTimesSettingsDescription[i] = "صامت";
                } else if (Hawk.get("typesounddhuhrPrayer", 0) == 1) {
                    prayerTimesSettingsDescription[i] = "أشارة صوتية";
                } else if (Hawk.get("typesounddhuhrPrayer", 0) == 2) {
                    prayerTimesSettingsDescription[i] = "الأذان";
                }
            } else if (i == 2) {
                if (Hawk.get("typesoundasrPrayer", 0) == 0) {
                    prayerTimesSettingsDescription[i] = "صامت";
                } else if (Hawk.get("typesoundasrPrayer", 0) == 1) {
                    prayerTimesSettingsDescription[i] = "أشارة صوتية";
                } else if (Hawk.get("typesoundasrPrayer", 0) == 2) {
                    prayerTimesSettingsDescription[i] = "الأذان";
                }
            } else if (i == 3) {
                if (Hawk.get("typesoundmaghribPrayer", 0) == 0) {
                    prayerTimesSettingsDescription[i] = "صامت";
                } else if (Hawk.get("typesoundmaghribPrayer", 0) == 1) {
                    prayerTimesSettingsDescription[i] = "أشارة صوتية";
                } else if (Hawk.get("typesoundmaghribPrayer", 0) == 2) {
                    prayerTimesSettingsDescription[i] = "الأذان";
                }
            } else if (i == 4) {
                if (Hawk.get("typesoundishaPrayer", 0) == 0) {
                    prayerTimesSettingsDescription[i] = "صامت";
                } else if (Hawk.get("typesoundishaPrayer", 0) == 1) {
                    prayerTimesSettingsDescription[i] = "أشارة صوتية";
                } else if (Hawk.get("typesoundishaPrayer", 0) == 2) {
                    prayerTimesSettingsDescription[i] = "الأذان";
                }
            } else if (i == 5) {
                if (Hawk.get("typesoundjomaaPrayer", 0) == 0) {
                    prayerTimesSettingsDescription[i] = "صامت";
                } else if (Hawk.get("typesoundjomaaPrayer", 0) == 1) {
                    prayerTimesSettingsDescription[i] = "أشارة صوتية";
                } else if (Hawk.get("typesoundjomaaPrayer", 0) == 2) {
                    prayerTimesSettingsDescription[i] = "الأذان";
                }
            }
            settings.add(new SettingAlrabeeaTimes(prayerTimesSettingsTitle[i],
                    prayerTimesSettingsDescription[i],
                    prayerTimesSettingsIconArray[i]));
        }
        return settings;
    }

    /**
     * Builds the azan list from two string arrays; as above, the title array must not outnumber
     * the descriptions, or indexing the description and icon arrays throws.
     */
    private List<SettingAlrabeeaTimes> setupAzanSounds() {
        List<SettingAlrabeeaTimes> settings = new ArrayList<>();
        String[] prayerTimesSettingsTitle = getResources()
                .getStringArray(R.array.prayer_azan_sound);
        String[] prayerTimesSettingsDescription = getResources()
                .getStringArray(R.array.prayer_azan_sound_description);
        int[] azanSoundsIconArray = setupAzanSoundsIconArray
                (prayerTimesSettingsDescription.length);
        for (int i = 0; i < prayerTimesSettingsTitle.length; i++) {
            settings.add(new SettingAlrabeeaTimes(prayerTimesSettingsTitle[i], prayerTimesSettingsDescription[i],
                    azanSoundsIconArray[i]));
        }
        return settings;
    }

    /**
     * Only the index equal to the stored namesound gets the check drawable; every other entry
     * stays 0, the default for a new int array. Example: namesound 3 with SIZE 8 marks index 3
     * only, while the 10 or 11 written by the radio handler marks nothing in a list of that
     * length.
     */
    private int[] setupAzanSoundsIconArray(int SIZE) {
        int[] ARRAY = new int[SIZE];
        for (int i = 0; i < SIZE; i++) {
            if (Hawk.get("namesound", 0) == i) {
                ARRAY[i] = R.drawable.ic_check_black_24dp;
            }
        }
        return ARRAY;
    }

    /**
     * Every per-prayer row gets icon 0; the loop only repeats the zero that Java already gives a
     * new int array.
     */
    private int[] setupPrayerTimesSettingsIconArray(int SIZE) {
        int[] ARRAY = new int[SIZE];
        for (int i = 0; i < SIZE; i++) {
            ARRAY[i] = 0;
        }
        return ARRAY;
    }

    /**
     * The per-prayer list and the azan list share this callback, and initView shows at most one of
     * them for a given typesound, so the stored typesound tells which list the tap came from.
     */
    @Override
    public void onItemClick(int position, String s) {
        // Azan mode: select a built-in azan sound, downloading it first if it is not stored yet
        if (Hawk.get("typesound", 0) == 1) {
            // Positions 0 to 7 each map to one mp3 name in the external storage root. The
            // existence check uses the same path that downloadmp3 writes to, so a file already
            // fetched is selected directly on the next tap. Positions above 7 do nothing.
            switch (position) {
                case 0:
                    if (!new File(Environment.getExternalStorageDirectory() + "/eslam.mp3").isFile()) {
                        downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/Azanmp3%2Feslam.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN", "eslam", 0);
                    } else {
                        // With the file present, the choice is stored and the screen is rebuilt at
                        // once, which moves the check icon; when the file is missing, namesound
                        // changes only after the download completes.
                        Hawk.put("namesound", 0);
                        initView();
                        SetParameter();
                        SetAction();
                    }
                    break;
                case 1:
                    if (!new File(Environment.getExternalStorageDirectory() + "/hamedfajer.mp3").isFile()) {
                        downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/Azanmp3%2Fhamedfajer.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN", "hamedfajer", 1);
                    } else {
                        Hawk.put("namesound", 1);
                        initView();
                        SetParameter();
                        SetAction();
                    }
                    break;
                case 2:
                    if (!new File(Environment.getExternalStorageDirectory() + "/said.mp3").isFile()) {
                        downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/Azanmp3%2Fsaid.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN", "said", 2);
                    } else {
                        Hawk.put("namesound", 2);
                        initView();
                        SetParameter();
                        SetAction();
                    }
                    break;
                case 3:
                    if (!new File(Environment.getExternalStorageDirectory() + "/abduall.mp3").isFile()) {
                        downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/Azanmp3%2Fabduall.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN", "abduall", 3);
                    } else {
                        Hawk.put("namesound", 3);
                        initView();
                        SetParameter();
                        SetAction();
                    }
                    break;
                case 4:
                    if (!new File(Environment.getExternalStorageDirectory() + "/abdalmjed.mp3").isFile()) {
                        downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/Azanmp3%2Fabdalmjed.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN", "abdalmjed", 4);
                    } else {
                        Hawk.put("namesound", 4);
                        initView();
                        SetParameter();
                        SetAction();
                    }
                    break;
                case 5:
                    if (!new File(Environment.getExternalStorageDirectory() + "/mohammed.mp3").isFile()) {
                        downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/Azanmp3%2Fmohammed.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN", "mohammed", 5);
                    } else {
                        Hawk.put("namesound", 5);
                        initView();
                        SetParameter();
                        SetAction();
                    }
                    break;
                case 6:
                    if (!new File(Environment.getExternalStorageDirectory() + "/mshary.mp3").isFile()) {
                        downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/Azanmp3%2Fmshary.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN", "mshary", 6);
                    } else {
                        Hawk.put("namesound", 6);
                        initView();
                        SetParameter();
                        SetAction();
                    }
                    break;
                case 7:
                    if (!new File(Environment.getExternalStorageDirectory() + "/oadia.mp3").isFile()) {
                        downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/Azanmp3%2Foadia.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN", "oadia", 7);
                    } else {
                        Hawk.put("namesound", 7);
                        initView();
                        SetParameter();
                        SetAction();
                    }
                    break;
            }
        } else {
            // A position above 5 leaves prayerKey as the empty string, and that value is still passed
            // to PraySoundSetting.
            String prayerKey = "";
            // Position n names the same prayer as row n of setupPrayerTimesSettings, whose
            // typesound<prayer> key is built from that same prayer name.
            switch (position) {
                case 0:
                    prayerKey = "fajrPrayer";
                    break;
                case 1:
                    prayerKey = "dhuhrPrayer";
                    break;
                case 2:
                    prayerKey = "asrPrayer";
                    break;
                case 3:
                    prayerKey = "maghribPrayer";
                    break;
                case 4:
                    prayerKey = "ishaPrayer";
                    break;
                case 5:
                    prayerKey = "jomaaPrayer";
                    break;
            }

            // Hands the prayer key to a new PraySoundSetting through Utils.loadFragment; this
            // screen stores nothing itself for the tap.
            Utils.loadFragment(PraySoundSetting.newInstance(prayerKey), getAppCompatActivity(), 0);
        }
    }

    /**
     * Builds a dialog with a fixed loading message. Because it is not cancelable, back presses and
     * outside taps cannot close it, and only the download callbacks in downloadmp3 dismiss it.
     */
    public void initLinerProgressDialog() {
        View linerProgressView = LayoutInflater.from(getAppCompatActivity())
                .inflate(R.layout.layout_dialog_liner_progress_bar, null, false);
        textViewProgressDialog = linerProgressView.findViewById(R.id.progress_TextView_LinerProgressDialog);
        loadingTextViewProgressDialog = linerProgressView.findViewById(R.id.loading_TextView_LinerProgressDialog);
        loadingTextViewProgressDialog.setText("جاري التنزيل و يرجى الانتظار لحين اكتمال التنزيلات ...");
        progressBarProgressDialog = linerProgressView.findViewById(R.id.progress_ProgressBar_LinerProgressDialog);
        linerProgressDialog = new Dialog(getAppCompatActivity(), R.style.LoadingDialogStyle);
        linerProgressDialog.setContentView(linerProgressView);
        linerProgressDialog.setCancelable(false);
    }

    /**
     * The file is saved directly in the external storage root as name.mp3, the name onItemClick
     * checks for. soundIndex is stored as namesound only from onDownloadComplete, and the listener
     * callbacks are the only place the progress dialog is dismissed.
     */
    private void downloadmp3(String link, String name, final int soundIndex) {
        // Shown before the download starts; it stays up until onDownloadComplete or onError runs.
        linerProgressDialog.show();
        // The target directory and file name are built the same way as the existence checks in
        // onItemClick, so a completed download is found there later.
        PRDownloader.download(link, Environment.getExternalStorageDirectory() + "", name + ".mp3")
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Stored before the isAdded check, so the selection survives even when the
                        // screen has gone by the time the download finishes.
                        Hawk.put("namesound", soundIndex);
                        // A screen destroyed during the download (rotated or left) has neither the
                        // dialog's window nor a context left to rebuild with.
                        if (!isAdded())
                            return;
                        linerProgressDialog.dismiss();
                        // This rebuild recreates the adapters, so the check icon moves to sound
                        // soundIndex.
                        initView();
                        SetParameter();
                        SetAction();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On failure, namesound keeps its previous value and no rebuild happens;
                        // the dismiss is skipped when the fragment is no longer attached.
                        if (isAdded())
                            linerProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Parent row 0 is the only sub-setting added, the alert-type radio list, and radio position n
     * stores typesound n. Positions 0 and 1 also overwrite namesound with 10 and 11, while
     * position 2 leaves it unchanged. Example: choosing position 1 stores typesound 1 and
     * namesound 11, and the rebuild then shows the azan list.
     */
    @Override
    public void onItemClick(ViewsAlrabeeaTimes viewType, int parentLayoutItemPosition,
                            int radioButtonItemPosition, String description) {
        mainSettingsAdapter.getItem(parentLayoutItemPosition);
        SettingsActivity settingsActivity;
        SettingsLandscapeActivity settingsLandscapeActivity;
        if (getAppCompatActivity() != null && getAppCompatActivity() instanceof SettingsActivity) {
            settingsActivity = (SettingsActivity) getAppCompatActivity();
        } else if (getAppCompatActivity() != null &&
                getAppCompatActivity() instanceof SettingsLandscapeActivity) {
            settingsLandscapeActivity = (SettingsLandscapeActivity) getAppCompatActivity();
        }

        // description must not be null here, since trim is called on it for every view type.
        description = description.trim();

        switch (viewType) {
            case RADIO_BUTTON:
                if (parentLayoutItemPosition == 0) {
                    if (radioButtonItemPosition == 0) {
                        Hawk.put("typesound", 0);
                        Hawk.put("namesound", 10);
                    } else if (radioButtonItemPosition == 1) {
                        Hawk.put("typesound", 1);
                        Hawk.put("namesound", 11);

                    } else if (radioButtonItemPosition == 2) {
                        Hawk.put("typesound", 2);

                    }

                    // The rebuild reads typesound again, so the visibility table in initView
                    // switches to the panel for the new choice, and the radio list reselects it.
                    initView();
                    SetParameter();
                    SetAction();
                }
                break;
            default:
                break;
        }

    }


}
