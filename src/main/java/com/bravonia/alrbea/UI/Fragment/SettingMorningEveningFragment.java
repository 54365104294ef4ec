/*
 * Shows the remembrance and hadith settings section as a list of three rows and opens a matching
 * settings screen when a row is tapped. The rows come from setupAthkarsSettings in the same order
 * that onItemClick checks.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsAdapter;
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingMorningEveningFragment extends AlrabeeaTimesFragment implements AdapterCallback {

    private RecyclerView settingItemRecyclerView;
    private SettingsAdapter settingsAdapter;
    private static final String TAG = "SettingMorningEveningFragment";
    private View settingsAthkarsView;

    public SettingMorningEveningFragment() {

    }

    public static SettingMorningEveningFragment newInstance() {
        SettingMorningEveningFragment fragment = new SettingMorningEveningFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        settingsAthkarsView = inflater.inflate(R.layout.fragment_prayer_times_settings, parent, false);
        initView();
        SetParameter();
        SetAction();
        return settingsAthkarsView;
    }

    /**
     * The adapter is built here but attached in SetParameter, which must come after this call.
     */
    private void initView() {
        settingItemRecyclerView = settingsAthkarsView.findViewById(R.id.showHome);
        settingsAdapter = new SettingsAdapter(getContext(), setupAthkarsSettings(), this);
    }


    private void SetParameter() {
        SettingsActivity.setTextTitle(getString(R.string.athkars_ahadeth_settings));
        settingItemRecyclerView.setAdapter(settingsAdapter);
    }

    private void SetAction() {

    }

    /**
     * Position 0 opens morning and evening remembrances, 1 those after prayer and 2 the hadith
     * settings, matching the row order.
     */
    @Override
    public void onItemClick(int position, String s) {
        if (position == 0)
            Utils.loadFragment(SettingsAthkarsForMorningAndEveningFragment.newInstance(), getAppCompatActivity(), 0);
        else if (position == 1)
            Utils.loadFragment(AthkarsAfterPrayerFragment.newInstance(), getAppCompatActivity(), 0);
        else if (position == 2)
            Utils.loadFragment(SettingsAlAhadethFragment.newInstance(), getAppCompatActivity(), 0);
    }

    /**
     * One row per screen that onItemClick opens, in the same order, each with an empty subtitle.
     */
    private List<SettingAlrabeeaTimes> setupAthkarsSettings() {
        List<SettingAlrabeeaTimes> settings = new ArrayList<>();

        String[] athkarsTitleArray = getResources().getStringArray(R.array.athkars_title);
        // The first two titles come from the athkars_title array, so it needs at least two
        // entries, and the third comes from a single string resource.
        String[] settingsItemsTitleArray = {athkarsTitleArray[0], athkarsTitleArray[1], getString(R.string.al_ahadeth)};
        int[] settingsItemsImageArray = setupAthkarsSettingsIconArray(settingsItemsTitleArray.length);
        for (int i = 0; i < settingsItemsTitleArray.length; i++) {
            settings.add(new SettingAlrabeeaTimes(settingsItemsTitleArray[i], "", settingsItemsImageArray[i]));
        }

        return settings;
    }

    /**
     * Returns one icon id per row, each set to 0, so its length must equal the title count that
     * the row loop reads.
     */
    private int[] setupAthkarsSettingsIconArray(int length) {
        int[] array = new int[length];

        for (int i = 0; i < length; i++) {
            array[i] = 0;
        }

        return array;
    }
}
