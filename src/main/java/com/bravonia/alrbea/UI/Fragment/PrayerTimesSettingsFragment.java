/*
 * Shows the list of per-prayer settings for either the regular or the Ramadan timetable, chosen by
 * a boolean fragment argument, and in Ramadan mode also shows a checkbox that stores the
 * "isEnableAddHalfHourIsha" flag in Hawk. onCreate reads the argument, and onCreateView then runs
 * initView, SetParameter and SetAction in that order. initView builds the adapter from string
 * arrays picked by the mode, SetParameter shows or hides the Ramadan-only views, and SetAction
 * wires their listeners. Row taps come back through onItemClick, which turns the row position into
 * a prayer type and storage key for PrayerTimesSettingFragment, or opens the Tarawih or Tahajjud
 * screen.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.PrayerType;
import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.SettingsPrayer.SettingsPrayerAdapter;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PrayerTimesSettingsFragment extends AlrabeeaTimesFragment implements AdapterCallback {
    private static final String TAG = "PrayerTimesSettingsF";

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    public static final String IS_RAMADAN_SETTINGS_ARG = "isRamadanSettings";
    /**
     * Stays false when the fragment has no arguments. It must be set before onCreateView, because
     * both the adapter contents and the checkbox visibility branch on it.
     */
    private boolean isRamadanSettings;

    private View prayerTimesSettingsView;
    private RecyclerView settingItemRecyclerView;
    private View spaceView;
    private CheckBox isEnableAddHalfHourIshaCheckBox;
    private TextView titleAddHalfHourIshaTextView;
    private TextView descriptionAddHalfHourIshaTextView;
    private SettingsPrayerAdapter settingsAdapter;

    /**
     * The flag is passed through the arguments Bundle rather than a field, so the framework keeps
     * it when it recreates the fragment.
     */
    public static PrayerTimesSettingsFragment newInstance(boolean isRamadanSettings) {
        Bundle args = new Bundle();
        PrayerTimesSettingsFragment fragment = new PrayerTimesSettingsFragment();
        args.putBoolean(IS_RAMADAN_SETTINGS_ARG, isRamadanSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has null arguments and falls back to the regular,
        // non-Ramadan mode.
        if (getArguments() != null)
            isRamadanSettings = getArguments().getBoolean(IS_RAMADAN_SETTINGS_ARG, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        prayerTimesSettingsView = inflater.inflate(R.layout.fragment_prayer_times_settings, container, false);
        // The order matters: SetParameter uses the views and adapter that initView creates.
        // SetAction runs last, so the checkbox's setChecked in SetParameter happens before any
        // listener exists and does not write back to Hawk.
        initView();
        SetParameter();
        SetAction();
        return prayerTimesSettingsView;
    }

    private void initView() {
        settingItemRecyclerView = prayerTimesSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        spaceView = prayerTimesSettingsView.findViewById(R.id.space_View_PrayerTimesSettingsFragment);
        isEnableAddHalfHourIshaCheckBox = prayerTimesSettingsView.findViewById(R.id.isEnableAddHalfHourIsha_CheckBox_PrayerTimesSettingsFragment);
        titleAddHalfHourIshaTextView = prayerTimesSettingsView.findViewById(R.id.titleAddHalfHourIsha_TextView_PrayerTimesSettingsFragment);
        descriptionAddHalfHourIshaTextView = prayerTimesSettingsView.findViewById(R.id.descriptionAddHalfHourIsha_TextView_PrayerTimesSettingsFragment);
        // setupPrayerTimesSettings reads isRamadanSettings, so this relies on onCreate having
        // already run.
        settingsAdapter = new SettingsPrayerAdapter(getContext(), setupPrayerTimesSettings(), this);
    }

    private void SetParameter() {
        if (isRamadanSettings) {
            spaceView.setVisibility(View.VISIBLE);
            isEnableAddHalfHourIshaCheckBox.setVisibility(View.VISIBLE);
            titleAddHalfHourIshaTextView.setVisibility(View.VISIBLE);
            descriptionAddHalfHourIshaTextView.setVisibility(View.VISIBLE);
            // A flag that was never stored counts as enabled.
            isEnableAddHalfHourIshaCheckBox.setChecked(Hawk.get("isEnableAddHalfHourIsha", true));
        } else {
            spaceView.setVisibility(View.GONE);
            isEnableAddHalfHourIshaCheckBox.setVisibility(View.GONE);
            titleAddHalfHourIshaTextView.setVisibility(View.GONE);
            descriptionAddHalfHourIshaTextView.setVisibility(View.GONE);
        }
        settingItemRecyclerView.setAdapter(settingsAdapter);
    }


    private void SetAction() {
        // Every change to the checkbox is saved at once, including the toggles done by the title
        // and description clicks below.
        isEnableAddHalfHourIshaCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                Hawk.put("isEnableAddHalfHourIsha", isChecked));
        // Tapping the title or description flips the checkbox, and that flip fires the listener
        // above, so Hawk is written in only one place.
        titleAddHalfHourIshaTextView.setOnClickListener(view ->
                isEnableAddHalfHourIshaCheckBox.setChecked(!isEnableAddHalfHourIshaCheckBox.isChecked()));
        descriptionAddHalfHourIshaTextView.setOnClickListener(view ->
                isEnableAddHalfHourIshaCheckBox.setChecked(!isEnableAddHalfHourIshaCheckBox.isChecked()));
    }

    /**
     * Titles and descriptions are paired by index. The description array must therefore have at
     * least as many entries as the title array, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private List<SettingAlrabeeaTimes> setupPrayerTimesSettings() {
        List<SettingAlrabeeaTimes> settingModelArrayList = new ArrayList<>();
        String[] settingTitleStringsArray;
        String[] settingDescriptionStringsArray;
        if (isRamadanSettings) {
            settingTitleStringsArray = getResources().getStringArray(R.array.prayer_times_settings_title_ramadan);
            settingDescriptionStringsArray = getResources().getStringArray(R.array.prayer_times_settings_description_ramadan);
        } else {
            settingTitleStringsArray = getResources().getStringArray(R.array.prayer_times_settings_title);
            settingDescriptionStringsArray = getResources().getStringArray(R.array.prayer_times_settings_description);
        }
        // The icon array is sized from the description count, which also has to cover every title
        // index.
        int[] settingIconIntegersArray = setupPrayerTimesSettingsIconArray(settingDescriptionStringsArray.length);
        for (int settingPosition = 0; settingPosition < settingTitleStringsArray.length; settingPosition++)
            settingModelArrayList.add(new SettingAlrabeeaTimes(settingTitleStringsArray[settingPosition], settingDescriptionStringsArray[settingPosition], settingIconIntegersArray[settingPosition]));
        return settingModelArrayList;
    }

    /**
     * Returns size entries that are all 0, so no row gets an icon resource.
     */
    private int[] setupPrayerTimesSettingsIconArray(int size) {
        int[] iconArray = new int[size];
        for (int position = 0; position < size; position++)
            iconArray[position] = 0;
        return iconArray;
    }

    /**
     * Positions 0 to 4 open the five daily prayers and 5 opens Friday. Position 6 opens Tarawih
     * and 7 opens Tahajjud. Any other non-negative position does nothing.
     */
    @Override
    public void onItemClick(int position, String model) {
        String key;
        boolean isFriday;
        PrayerType prayerType = PrayerType.Fajr;
        if (position < 6) {
            // isFriday starts true and every case except 5 clears it. For example, position 5
            // gives Dhuhr, key "jomaaPrayer" and isFriday true, so Friday reuses the Dhuhr prayer
            // type under its own key.
            isFriday = true;
            switch (position) {
                case 0:
                    prayerType = PrayerType.Fajr;
                    key = "fajrPrayer";
                    isFriday = false;
                    break;
                case 1:
                    prayerType = PrayerType.Dhuhr;
                    key = "dhuhrPrayer";
                    isFriday = false;
                    break;
                case 2:
                    prayerType = PrayerType.Asr;
                    key = "asrPrayer";
                    isFriday = false;
                    break;
                case 3:
                    prayerType = PrayerType.Maghrib;
                    key = "maghribPrayer";
                    isFriday = false;
                    break;
                case 4:
                    prayerType = PrayerType.Isha;
                    key = "ishaPrayer";
                    isFriday = false;
                    break;
                case 5:
                    prayerType = PrayerType.Dhuhr;
                    key = "jomaaPrayer";
                    break;
                // Only negative positions reach this branch, and they open the screen with Fajr,
                // an empty key and isFriday false.
                default:
                    key = "";
                    isFriday = false;
                    break;
            }
            // The mode flag is forwarded so the detail screen edits the same regular or Ramadan
            // set that this list showed.
            Utils.loadFragment(PrayerTimesSettingFragment.newInstance(prayerType, key, isRamadanSettings, isFriday), getAppCompatActivity(), 0);
        } else if (position == 6)
            Utils.loadFragment(TarawihAndTahajjudSettingsFragment.newInstance(getString(R.string.tarawih), isRamadanSettings), getAppCompatActivity(), 0);
        else if (position == 7)
            Utils.loadFragment(TarawihAndTahajjudSettingsFragment.newInstance(getString(R.string.tahajjud), isRamadanSettings), getAppCompatActivity(), 0);
    }
}
