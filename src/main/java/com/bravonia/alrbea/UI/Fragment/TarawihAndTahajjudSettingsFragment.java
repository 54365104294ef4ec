/*
 * Builds the settings screen for either the Tarawih or the Tahajjud prayer, chosen by the name
 * passed in the arguments, and keeps every choice in Hawk storage. onCreateView inflates the
 * layout, then initView, SetParameter and SetAction run in that order: views are found, stored
 * values are loaded into them, and only then are the listeners attached. Two list rows (prayer
 * time at position 0, duration at position 1) go into a MainSettingsAdapter, and onItemClick opens
 * the editing dialog for each by position. The static PrayerTime.EnableRamadanForTesting flag is
 * set while the view exists and cleared in onDestroy.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Interface.PrayerTime;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsAdapter;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements SettingsAdapterCallback so the adapter's row clicks arrive in onItemClick, which
 * relies on the order in which SetParameter adds the rows.
 */
public class TarawihAndTahajjudSettingsFragment extends AlrabeeaTimesFragment implements SettingsAdapterCallback {
    public static final String NAME_OF_PRAYER_ARG = "nameOfPrayer";
    public static final String IS_RAMADAN_SETTINGS_ARG = "isRamadanSettings";
    private static final String TAG = "Tar&TahSettingsFragment";
    private View tarawihAndTahajjudView;

    private RadioGroup optionOfTarawihAndTahajjudRadioGroup;
    private AppCompatCheckBox isEnableCheckBox;
    private AppCompatRadioButton enableAndStopGalleryAppCompatRadioButton ,activationOfTheDeclarationOfPrayerAppCompatRadioButton;

    private RecyclerView settingItemRecyclerView;
    private MainSettingsAdapter mainSettingsAdapter;

    private String nameOfPrayer;
    private boolean isTarawih;
    private boolean isRamadanSettings;

    /**
     * Always stores both arguments, so onCreate finds a name and a Ramadan flag.
     */
    public static TarawihAndTahajjudSettingsFragment newInstance(String nameOfPrayer, boolean isRamadanSettings) {
        Bundle args = new Bundle();
        TarawihAndTahajjudSettingsFragment fragment = new TarawihAndTahajjudSettingsFragment();
        args.putString(NAME_OF_PRAYER_ARG, nameOfPrayer);
        args.putBoolean(IS_RAMADAN_SETTINGS_ARG, isRamadanSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTarawih is true only when the name matches the tarawih string, ignoring case. Any
        // other name, including the empty default, takes the Tahajjud keys and dialogs everywhere
        // below.
        if (getArguments() != null) {
            nameOfPrayer = getArguments().getString(NAME_OF_PRAYER_ARG, "");
            isRamadanSettings = getArguments().getBoolean(IS_RAMADAN_SETTINGS_ARG, false);
            isTarawih = nameOfPrayer.equalsIgnoreCase(getString(R.string.tarawih));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Static shared state. It is set on each view creation and only reset in onDestroy, so it
        // stays true while the fragment sits in the back stack with its view destroyed.
        PrayerTime.EnableRamadanForTesting = true;
        tarawihAndTahajjudView = inflater.inflate(R.layout.fragment_tarawih_and_tahajjud_settings, container, false);
        initView();
        SetParameter();
        SetAction();
        return tarawihAndTahajjudView;
    }

    @Override
    public void onDestroy() {
        PrayerTime.EnableRamadanForTesting = false;
        super.onDestroy();
    }

    private void initView() {

        isEnableCheckBox = tarawihAndTahajjudView.findViewById(R.id.isEnable_CheckBox_TarawihAndTahajjudSettingsFragment);
        optionOfTarawihAndTahajjudRadioGroup = tarawihAndTahajjudView.findViewById(R.id.optionOfTarawihAndTahajjud_RadioGroup_TarawihAndTahajjudSettingsFragment);

        activationOfTheDeclarationOfPrayerAppCompatRadioButton = tarawihAndTahajjudView.findViewById(R.id.activationOfTheDeclarationOfPrayer_AppCompatRadioButton_TarawihAndTahajjudSettingsFragment);
        enableAndStopGalleryAppCompatRadioButton = tarawihAndTahajjudView.findViewById(R.id.enableAndStopGallery_AppCompatRadioButton_TarawihAndTahajjudSettingsFragment);
        settingItemRecyclerView = tarawihAndTahajjudView.findViewById(R.id.settingItem_RecyclerView_TarawihAndTahajjudSettingsFragment);
        // The adapter starts empty and is filled by SetParameter. The row index it hands back to
        // onItemClick is the add order used there.
        mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<>(), this);
    }

    private void SetParameter() {
        setTitle();
        settingItemRecyclerView.setAdapter(mainSettingsAdapter);
        long timeAzanTarawihMille = PrayerType.Tarawih.prayerTime.getAzanTime();
        long timeAzanTahajjud = PrayerType.Tahajjud.prayerTime.getAzanTime();
        // Minutes between the Isha azan and the unlock time, with integer division dropping any
        // partial minute. If the constant is 60,000 ms, a gap of 1,830,000 ms gives 30.
        long minutesAfterIsha=PrayerType.Isha.prayerTime.getTimeUntilUnlockAthkar()-PrayerType.Isha.prayerTime.getAzanTime();
        minutesAfterIsha=minutesAfterIsha/ConstantsOfApp.MINUTES_MILLI_SECOND;
        // Row 0. For Tarawih the title shows the Tarawih azan in 12-hour form plus the minutes
        // after Isha. For Tahajjud it shows only the formatted Tahajjud azan time.
        SubSettingAlrabeeaTimes waktAzan = new SubSettingAlrabeeaTimes(getString(R.string.current_prayer_time) + (isTarawih ? Utils.getTimeWith12(Utils.getTimeFormatted(timeAzanTarawihMille, "hh:mm a")) + "\n" + getString(R.string.current_tarawih) + minutesAfterIsha : Utils.getTimeFormatted(timeAzanTahajjud, "hh:mm a")),
                ViewsAlrabeeaTimes.BUTTON, "تعديل", true);
        waktAzan.setShowEnableButton(false);
        mainSettingsAdapter.add(waktAzan);
        // Row 1 shows only the second duration value, defaulting to 30 when nothing is stored.
        SubSettingAlrabeeaTimes durationOftarawihAndTahajjud = new SubSettingAlrabeeaTimes(getString(R.string.declaration_of_prayer) + "\n" + getString(R.string.the_time_it_takes_to_finish_prayer) + ":" + Hawk.get(isTarawih ? "ramadanDurationOfTarawih" : "ramadanDurationOfTahajjud", 30),
                ViewsAlrabeeaTimes.BUTTON, "تعديل", true);
        durationOftarawihAndTahajjud.setShowEnableButton(false);
        mainSettingsAdapter.add(durationOftarawihAndTahajjud);

        // The checkbox is restored before SetAction attaches its listener. That way loading does
        // not run the listener, which would rewrite the flag and the stored option.
        isEnableCheckBox.setChecked(Hawk.get(isTarawih ? "ramadanisEnabletarawihPrayer" : "ramadanisEnabletahajjudPrayer", false));
        // The radio group is visible only while the feature is enabled, matching what the checkbox
        // listener does later.
        if (isEnableCheckBox.isChecked()) {
            optionOfTarawihAndTahajjudRadioGroup.setVisibility(View.VISIBLE);
        } else {
            optionOfTarawihAndTahajjudRadioGroup.setVisibility(View.GONE);
        }

        if (isTarawih) {
            activationOfTheDeclarationOfPrayerAppCompatRadioButton.setText(R.string.activation_of_the_declaration_of_tarawih_prayer);
            // Stored option 1, also the default, selects the declaration button. Any other value
            // selects the gallery button.
            if (Hawk.get("optionOfTarawihOfTarawih", 1) == 1) {
                activationOfTheDeclarationOfPrayerAppCompatRadioButton.setChecked(true);
            } else {
                enableAndStopGalleryAppCompatRadioButton.setChecked(true);
            }
        } else {
            activationOfTheDeclarationOfPrayerAppCompatRadioButton.setText(R.string.activation_of_the_declaration_of_tahajjud_prayer);
            if (Hawk.get("optionOfTahajjudOfTahajjud", 1) == 1) {
                activationOfTheDeclarationOfPrayerAppCompatRadioButton.setChecked(true);
            } else {
                enableAndStopGalleryAppCompatRadioButton.setChecked(true);
            }
        }
        enableAndStopGalleryAppCompatRadioButton.setText(R.string.enable_and_stop_gallery);

    }

    private void SetAction() {

        // Each toggle writes both the enabled flag and the current option for this prayer.
        isEnableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    optionOfTarawihAndTahajjudRadioGroup.setVisibility(View.VISIBLE);
                } else {
                    optionOfTarawihAndTahajjudRadioGroup.setVisibility(View.GONE);
                }
                Hawk.put(isTarawih ? "ramadanisEnabletarawihPrayer" : "ramadanisEnabletahajjudPrayer", isChecked);
                // Toggling the checkbox stores the option the radio group shows, so the next load
                // shows the same one.
                Hawk.put(isTarawih ? "optionOfTarawihOfTarawih" : "optionOfTahajjudOfTahajjud", enableAndStopGalleryAppCompatRadioButton.isChecked() ? 2 : 1);
            }
        });

        // Maps the checked button to 1 for the declaration button, and to 2 for anything else.
        optionOfTarawihAndTahajjudRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Hawk.put(isTarawih ? "optionOfTarawihOfTarawih" : "optionOfTahajjudOfTahajjud", checkedId == activationOfTheDeclarationOfPrayerAppCompatRadioButton.getId() ? 1 : 2);
        });

    }

    private void setTitle() {
        // A name matching neither string leaves the activity title unchanged.
        if (nameOfPrayer.equalsIgnoreCase(getString(R.string.tarawih))) {
            SettingsActivity.setTextTitle(getString(R.string.tarawih_prayer));
        } else if (nameOfPrayer.equalsIgnoreCase(getString(R.string.tahajjud))) {
            SettingsActivity.setTextTitle(getString(R.string.tahajjud_prayer));
        }
    }

    @Override
    public void onItemClick(ViewsAlrabeeaTimes viewsAlrabeeaTimes, int position, int item, String positionDefaultValueString) {
        // The row object is captured here so the dialog callbacks can retitle it and put it back
        // at the same position.
        SubSettingAlrabeeaTimes subSettingAlrabeeaTimes=mainSettingsAdapter.getItem(position);
        getDelayOFTarawih();
        if(position==0){
            if(isTarawih){
                // On confirm, this callback writes no keys itself. It recomputes the Tarawih azan
                // time and the minutes after Isha and rebuilds the row 0 title from them.
                Utils.initConfirmDialogt(getAppCompatActivity(), 0, getString(R.string.prayer_time_define), "تعديل", true, true, new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean isChecked) {
                        if (isChecked) {
                            long timeAzanTarawihMille = PrayerType.Tarawih.prayerTime.getAzanTime();
                            long minutesAfterIsha=PrayerType.Isha.prayerTime.getTimeUntilUnlockAthkar()-PrayerType.Isha.prayerTime.getAzanTime();
                            minutesAfterIsha=minutesAfterIsha/ConstantsOfApp.MINUTES_MILLI_SECOND;
                            subSettingAlrabeeaTimes.setTitle(getString(R.string.current_prayer_time) + Utils.getTimeWith12(Utils.getTimeFormatted(timeAzanTarawihMille, "hh:mm a")) + "\n" + getString(R.string.current_tarawih) + minutesAfterIsha);
                            mainSettingsAdapter.setItem(position, subSettingAlrabeeaTimes);
                        }
                    }
                });
            }else {
                Calendar calendar = Calendar.getInstance();
                // With nothing stored, both default to 0, so the picker opens at midnight.
                int hour = Hawk.get("tahajjudPrayerTimeHour", 0);
                int minute = Hawk.get("tahajjudPrayerTimeMinute", 0);

                // The last argument, false, makes the picker show a 12-hour clock. The chosen hour
                // and minute are stored, then joined as "hour:minute" for getTimeWith12 to build
                // the new title.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (view, hourOfDay, minuteSet) -> {
                    Hawk.put("tahajjudPrayerTimeHour", hourOfDay);
                    Hawk.put("tahajjudPrayerTimeMinute", minuteSet);
                    subSettingAlrabeeaTimes.setTitle(getString(R.string.prayer_time_define) + "\n" + getString(R.string.current_prayer_time) + Utils.getTimeWith12(hourOfDay + ":" + minuteSet));
                    mainSettingsAdapter.setItem(position, subSettingAlrabeeaTimes);
                }, hour, minute, false);

                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        }else  if(position==1){
            if (isTarawih) {
                // The dialog is pre-filled with two stored values: "ramadanDurationOfTarawihh"
                // (default 0) and "ramadanDurationOfTarawih" (default 30). The third field starts
                // at 0 and its result is not stored.
                Utils.initConfirmDialogNumberRamadan(getAppCompatActivity(), 0, getString(R.string.prayer_time_define), "تعديل", Hawk.get("ramadanDurationOfTarawihh", 0), Hawk.get("ramadanDurationOfTarawih", 30), 0, true, true, new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean isChecked, int textOut1, int textOut2, int textOut3) {
                        if (isChecked) {

                            Hawk.put("ramadanDurationOfTarawihh", textOut1);
                            Hawk.put("ramadanDurationOfTarawih", textOut2);
                            // isTarawih is true in this branch, so the title rereads the value
                            // just stored from textOut2.
                            subSettingAlrabeeaTimes.setTitle(getString(R.string.declaration_of_prayer) + "\n" + getString(R.string.the_time_it_takes_to_finish_prayer) + ":" + Hawk.get(isTarawih ? "ramadanDurationOfTarawih" : "ramadanDurationOfTahajjud", 30));
                            mainSettingsAdapter.setItem(position, subSettingAlrabeeaTimes);
                        }
                    }
                });
            }else {
                // Same flow as the Tarawih branch, using the keys "ramadanDurationOfTahajjudh" and
                // "ramadanDurationOfTahajjud".
                Utils.initConfirmDialogNumberRamadan(getAppCompatActivity(), 0, getString(R.string.prayer_time_define), "تعديل", Hawk.get("ramadanDurationOfTahajjudh", 0), Hawk.get("ramadanDurationOfTahajjud", 30), 0, true, true, new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean isChecked, int textOut1, int textOut2, int textOut3) {
                        if (isChecked) {

                            Hawk.put("ramadanDurationOfTahajjudh", textOut1);
                            Hawk.put("ramadanDurationOfTahajjud", textOut2);
                            subSettingAlrabeeaTimes.setTitle(getString(R.string.declaration_of_prayer) + "\n" + getString(R.string.the_time_it_takes_to_finish_prayer) + ":" + Hawk.get(isTarawih ? "ramadanDurationOfTarawih" : "ramadanDurationOfTahajjud", 30));
                            mainSettingsAdapter.setItem(position, subSettingAlrabeeaTimes);
                        }
                    }
                });
            }
        }
    }


    /**
     * Sums the minutes taken by the stored Isha steps, starting from 5. It adds 4 if the
     * announcement is on, plus the stored pre/post minutes, the adhan–iqama gap and the lock time,
     * each only if enabled. Example: announcement on, gap enabled at 10, the rest off gives 5 + 4
     * + 10 = 19.
     */
    private int getDelayOFTarawih() {
        Object[] objects = Utils.putPrayKey(getContext(), "ishaPrayer", isRamadanSettings);
        // With no key array, the base of 5 is returned and the step lookups are skipped.
        if (objects == null) {
            Log.e(TAG, "objects: null");
            return 5;
        }
        // The array's slot order is fixed: name key, pre/post key, default gap, pre/post enable
        // key, and gap enable key.
        String nameOfPrayerKey = (String) objects[0];
        String postOrPreToPrayKey = (String) objects[1];
        int timeBetweenAdanAndIkamaDefault = (int) objects[2];
        String isEnablePostOrPrePrayKey = (String) objects[3];
        String isEnableTimeBetweenAdanAndIkamaKey = (String) objects[4];
        int delayOFTarawih = 5;
        if (Hawk.get(getRamadanKey()+"isEnableprayerTimeAnnouncement" + nameOfPrayerKey, false)) {
            delayOFTarawih += 4;
        }
        // These two keys come from the array as they are, without the getRamadanKey prefix used by
        // the other lookups.
        if (Hawk.get(isEnablePostOrPrePrayKey, false)) {
            delayOFTarawih += Hawk.get(postOrPreToPrayKey, 0);
        }
        if (Hawk.get(isEnableTimeBetweenAdanAndIkamaKey, false)) {
            delayOFTarawih += Hawk.get(getRamadanKey()+"timeBetweenAdanAndIkama" + nameOfPrayerKey, timeBetweenAdanAndIkamaDefault);
        }
        if (Hawk.get(getRamadanKey()+"isEnablelockDuringPrayer" + nameOfPrayerKey, false)) {
            // If no lock time is stored, the default comes from Utils.getTimeToFinishThePrayer for
            // Isha with the same Ramadan flag.
            delayOFTarawih += Hawk.get(getRamadanKey()+"lockDuringPrayer" + nameOfPrayerKey, Utils.getTimeToFinishThePrayer(getAppCompatActivity(),"ishaPrayer",isRamadanSettings));
        }
        return delayOFTarawih;
    }

    /**
     * Prefix for the Ramadan copies of keys. "isEnablelockDuringPrayer" + name becomes
     * "ramadanisEnablelockDuringPrayer" + name when the flag is set, and stays unprefixed
     * otherwise.
     */
    public String getRamadanKey(){
        return isRamadanSettings? "ramadan" : "";
    }
}
