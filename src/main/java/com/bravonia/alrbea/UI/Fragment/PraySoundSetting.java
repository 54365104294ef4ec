/*
 * Lets the user pick, for one prayer, the alert type, its volume and which adhan recording plays,
 * saving each choice in Hawk under a fixed key prefix joined to the prayer name. onCreateView
 * builds the screen with initView, SetParameter and SetAction, and the same three calls run again
 * in that order whenever the chosen sound changes, so the check mark moves to the new row. Tapping
 * a recording either selects a file already in the external storage root or downloads it there
 * first, behind a progress dialog. The radio row for the alert type controls whether the recording
 * list is shown.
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
import com.bravonia.alrbea.Utils;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for two adapters: the sound list calls onItemClick(int, String) and the
 * radio row calls the four-argument onItemClick.
 */
public class PraySoundSetting extends AlrabeeaTimesFragment implements AdapterCallback, SettingsAdapterCallback {
    public static final String NAME_OF_PRAYER_ARG = "nameOfPrayer";
    public static final String IS_RAMADAN_SETTINGS_ARG = "isRamadanSettings";
    private static final String TAG = "PraySoundSetting";
    private View prayerTimesSettingsView;
    private String nameOfPrayer;

    private boolean isRamadanSettings;
    private RecyclerView settingItemRecyclerView;
    private RecyclerView soundTypeRecyclerView;
    private MainSettingsAdapter mainSettingsAdapter;
    private TextView volumeTextView;
    private SeekBar volumeSeekBar;
    private FontAdapter settingsAdapter;
    private TextView descriptionAddHalfHourIshaTextView;
    private CheckBox isEnableAddHalfHourIshaCheckBox;
    private View spaceView;
    private TextView titleAddHalfHourIshaTextView;

    /**
     * Platform code recreates fragments through this empty constructor, so the prayer name has to
     * come from the arguments bundle.
     */
    public PraySoundSetting() {
    }

    /**
     * Only the prayer name is put into the arguments; onCreate reads it back.
     */
    public static PraySoundSetting newInstance(String nameOfPrayer) {
        Bundle args = new Bundle();
        PraySoundSetting fragment = new PraySoundSetting();
        args.putString(NAME_OF_PRAYER_ARG, nameOfPrayer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Every Hawk key in this class is a prefix plus this value, so each prayer keeps its
            // own volume, alert type and sound.
            nameOfPrayer = getArguments().getString(NAME_OF_PRAYER_ARG, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prayerTimesSettingsView = inflater.inflate(R.layout.sound_prayer_fragment, container, false);
        initView();
        SetParameter();
        SetAction();

        return prayerTimesSettingsView;
    }

    /**
     * Each call creates new adapters and a new progress dialog. The recording list is rebuilt from
     * storage, so calling this again is how a new selection shows up.
     */
    private void initView() {
        settingItemRecyclerView = prayerTimesSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        soundTypeRecyclerView = prayerTimesSettingsView.findViewById(R.id.settingItem_RecyclerView_SubSettingsFragment);

        mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<>(), this);

        volumeTextView = prayerTimesSettingsView.findViewById(R.id.citationForMorningTime_TextView_AthkarFragment);
        volumeSeekBar = prayerTimesSettingsView.findViewById(R.id.citationForMorningTime_SeekBar_AthkarFragment);


        // This must run before downloadmp3 can be called, because downloadmp3 shows
        // linerProgressDialog without checking it.
        initLinerProgressDialog();
        settingsAdapter   = new FontAdapter(getContext(), setupAzanSounds(), this);
    }

    /**
     * Loads stored values into the views and attaches the adapters. It needs initView to have run
     * first, because it uses the adapters and seek bar that initView creates.
     */
    private void SetParameter() {
        if (Utils.isLandscape(getAppCompatActivity())) {
            SettingsLandscapeActivity.setTextTitle("تنبيهات ");
        } else {
            SettingsActivity.setTextTitle("تنبيهات ");
        }


        // The volume defaults to 7 when nothing has been saved for this prayer.
        volumeSeekBar.setProgress(Hawk.get("dargtsoundall"+nameOfPrayer,7));
        List<String> soundTypes = new ArrayList<>();
        soundTypes.add("صامت");
        soundTypes.add("إشارة صوتية");
        soundTypes.add("الأذان");
        // The radio row starts at the stored alert type, index 0, 1 or 2 into the three labels
        // above, defaulting to 0. It is the only item in mainSettingsAdapter, so it always arrives
        // as position 0 in the radio callback.
        mainSettingsAdapter.add(new SubSettingAlrabeeaTimes("نوع التنبية", ViewsAlrabeeaTimes.RADIO_BUTTON , soundTypes , Hawk.get("typesound"+nameOfPrayer,0), null));
        soundTypeRecyclerView.setAdapter(mainSettingsAdapter);
        settingItemRecyclerView.setAdapter(settingsAdapter);


    }

    private void SetAction() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change is written at once, so the screen has no separate save step.
                Hawk.put("dargtsoundall"+nameOfPrayer , progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
// The recording list is shown only when the stored alert type is 2, the third label. Any other
// value, including the default 0, hides it.
if (Hawk.get("typesound"+nameOfPrayer,0) ==2 ){
    settingItemRecyclerView.setVisibility(View.VISIBLE);

}else{
    settingItemRecyclerView.setVisibility(View.GONE);
}


    }

    /**
     * The name and description arrays are paired by index, so they need the same length, and the
     * icon array is sized from the descriptions.
     */
    private List<SettingAlrabeeaTimes> setupAzanSounds() {
        List<SettingAlrabeeaTimes> settings = new ArrayList<>();
        String[] setting = getResources().getStringArray(R.array.prayer_azan_sound);
        String[] settingDescription = getResources().getStringArray(R.array.prayer_azan_sound_description);
        int[] settingIcon = setupAzanSoundsIconArray(settingDescription.length);

        for (int i = 0; i < setting.length; i++)
            settings.add(new SettingAlrabeeaTimes(setting[i], settingDescription[i], settingIcon[i]));

        return settings;
    }

    /**
     * Slots are left at 0, meaning no icon, except the one matching the stored sound index. For
     * example, a stored value of 3 puts the check drawable only at index 3, and a value that is
     * not an index here marks no row.
     */
    private int[] setupAzanSoundsIconArray(int size) {
        int[] icons = new int[size];
        for (int i = 0; i < size; i++)
            if (Hawk.get("namesound"+nameOfPrayer,0) == i) {
                icons[i] = R.drawable.ic_check_black_24dp;
            }

        return icons;
    }
    @Override
    public void onItemClick(int position, String obj) {
        // Positions 0 to 7 each map to one file name. The local check and the download use the
        // same path, the storage root plus the name and ".mp3", so a file that has been downloaded
        // once is reused later without a network call. Any other position does nothing.
        switch (position) {
            case 0:
                if (!new File(Environment.getExternalStorageDirectory() + "/eslam.mp3").isFile()) {
                    downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Feslam.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN" , "eslam" , 0) ;
                } else{
                    // Saving the index before initView matters, because setupAzanSoundsIconArray
                    // reads it to place the check mark.
                    Hawk.put("namesound"+nameOfPrayer,0);
                    initView();
                    SetParameter();
                    SetAction();

                }

                break;
            case 1:
                if (!new File(Environment.getExternalStorageDirectory() + "/hamedfajer.mp3").isFile()) {
                    downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fhamedfajer.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN" , "hamedfajer" , 1) ;

                }else{
                    Hawk.put("namesound"+nameOfPrayer,1);
                    initView();
                    SetParameter();
                    SetAction();
                }
                break;
            case 2:
                if (!new File(Environment.getExternalStorageDirectory() + "/said.mp3").isFile()) {
                    downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fsaid.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN" , "said" , 2) ;

                }else{
                    Hawk.put("namesound"+nameOfPrayer,2);
                    initView();
                    SetParameter();
                    SetAction();
                }
                break;
            case 3:

                if (!new File(Environment.getExternalStorageDirectory() + "/abduall.mp3").isFile()) {
                    downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fabduall.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN" , "abduall" , 3) ;

                }else{
                    Hawk.put("namesound"+nameOfPrayer,3);
                    initView();
                    SetParameter();
                    SetAction();
                }

                break;
            case 4:
                if (!new File(Environment.getExternalStorageDirectory() + "/abdalmjed.mp3").isFile()) {
                    downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fabdalmjed.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN" , "abdalmjed" , 4) ;

                }else{
                    Hawk.put("namesound"+nameOfPrayer,4);
                    initView();
                    SetParameter();
                    SetAction();
                }

                break;
            case 5:
                if (!new File(Environment.getExternalStorageDirectory() + "/mohammed.mp3").isFile()) {
                    downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fmohammed.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN" , "mohammed" , 5) ;

                }else{
                    Hawk.put("namesound"+nameOfPrayer,5);
                    initView();
                    SetParameter();
                    SetAction();
                }

                break;
            case 6:
                if (!new File(Environment.getExternalStorageDirectory() + "/mshary.mp3").isFile()) {
                    downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Fmshary.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN" , "mshary" , 6) ;

                }else{
                    Hawk.put("namesound"+nameOfPrayer,6);
                    initView();
                    SetParameter();
                    SetAction();
                }

                break;
            case 7:
                if (!new File(Environment.getExternalStorageDirectory() + "/oadia.mp3").isFile()) {
                    downloadmp3("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Azanmp3%2Foadia.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN" , "oadia" , 7) ;

                }else{
                    Hawk.put("namesound"+nameOfPrayer,7);
                    initView();
                    SetParameter();
                    SetAction();
                }

                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it while a download is running;
     * only the completion and error handlers close it.
     */
    public void initLinerProgressDialog() {
        View linerProgressView = LayoutInflater.from(getAppCompatActivity())
                .inflate(R.layout.layout_dialog_liner_progress_bar, null, false);
        textViewProgressDialog = linerProgressView.findViewById(R.id.progress_TextView_LinerProgressDialog);
        progressBarProgressDialog = linerProgressView.findViewById(R.id.progress_ProgressBar_LinerProgressDialog);
        linerProgressDialog = new Dialog(getAppCompatActivity(), R.style.LoadingDialogStyle);
        linerProgressDialog.setContentView(linerProgressView);
        linerProgressDialog.setCancelable(false);
    }

    private Dialog linerProgressDialog;
    private TextView textViewProgressDialog;
    private ProgressBar progressBarProgressDialog;
    private void downloadmp3(String urlstring, String name, int position ) {
        linerProgressDialog.show();
        // The file is saved as name + ".mp3" in the external storage root, the exact path
        // onItemClick checks for next time.
        PRDownloader.download(urlstring, Environment.getExternalStorageDirectory()+"", name + ".mp3")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {


                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Multiplying in long before dividing keeps precision. For example, 512000
                        // of 2048000 bytes gives 51200000 / 2048000 = 25, which is shown as text
                        // and as the bar value.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        textViewProgressDialog.setText(String.valueOf((int) progressPercent));
                        progressBarProgressDialog.setProgress((int) progressPercent);

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        // The choice is saved before the isAdded check, so it persists even when
                        // the screen can no longer be refreshed.
                        Hawk.put("namesound"+nameOfPrayer,position);
                        // A screen destroyed during the download (rotated or left) has neither the
                        // dialog's window nor a context left to rebuild with.
                        if (!isAdded())
                            return;
                        linerProgressDialog.dismiss();
                        initView();
                        SetParameter();
                        SetAction();

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Nothing is stored, so the earlier selection stays in effect.
                        if (isAdded())
                            linerProgressDialog.dismiss();
                    }
                });


    }

    @Override
    public void onItemClick(ViewsAlrabeeaTimes viewType, int position, int subItemPosition, String obj) {
        SubSettingAlrabeeaTimes temp = mainSettingsAdapter.getItem(position);

        if (getAppCompatActivity() != null && getAppCompatActivity() instanceof SettingsActivity) {
            SettingsActivity settings = ((SettingsActivity) getAppCompatActivity());
        } else if (getAppCompatActivity() != null && getAppCompatActivity() instanceof SettingsLandscapeActivity) {
            SettingsLandscapeActivity settings = ((SettingsLandscapeActivity) getAppCompatActivity());
        }

        obj.trim();

        switch (viewType) {
            case RADIO_BUTTON:

                if (position == 0) {
                    if (subItemPosition == 0) {
                        // Choosing the first or second type also writes 10 or 11 as the sound
                        // index. Neither is one of the positions 0 to 7 that onItemClick saves.
                        Hawk.put("typesound" + nameOfPrayer , 0) ;
                        Hawk.put("namesound"+nameOfPrayer,10);


                    }else if (subItemPosition == 1) {
                        Hawk.put("typesound" + nameOfPrayer , 1) ;
                        Hawk.put("namesound"+nameOfPrayer,11);

                    }else if (subItemPosition == 2) {
                        // Choosing the third type keeps whatever sound index was saved before.
                        Hawk.put("typesound" + nameOfPrayer , 2) ;

                    }
                    // Only the list visibility is refreshed here. The adapters are not rebuilt, so
                    // the check marks stay as they were.
                    SetAction();

                }

                break;
        }
    }

}
