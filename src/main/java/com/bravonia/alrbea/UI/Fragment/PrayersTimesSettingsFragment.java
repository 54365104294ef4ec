/*
 * Top-level menu of the prayer-times settings: a two-column grid with two cards that share one
 * icon. The first card opens PrayerTimesSettingsFragment in regular mode and the second opens it
 * in Ramadan mode. While building its view it sets the title of the hosting settings screen
 * through a static SettingsActivity method. It inflates the same layout as
 * PrayerTimesSettingsFragment but only looks up that layout's RecyclerView.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class PrayersTimesSettingsFragment extends AlrabeeaTimesFragment implements AdapterCallback {
    private static final String TAG = "PrayersTimesSettingsFragment";

    private View prayersTimesSettingsView;
    private RecyclerView settingItemRecyclerView;
    private SettingsAdapter settingsAdapter;
    private Dialog loadingDialog;

    public static PrayersTimesSettingsFragment newInstance() {
        return new PrayersTimesSettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares its layout with PrayerTimesSettingsFragment. The Ramadan checkbox views in it are
        // never looked up or changed here, so they keep whatever visibility the layout gives them.
        prayersTimesSettingsView = inflater.inflate(R.layout.fragment_prayer_times_settings, container, false);
        initView();
        SetParameter();
        SetAction();
        return prayersTimesSettingsView;
    }

    private void initView() {
        settingItemRecyclerView = prayersTimesSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        // The grid lays the cards out two per row.
        settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());
        // The list is fixed when the view is created and is not rebuilt afterwards.
        settingsAdapter = new SettingsAdapter(getContext(), setupSettings(), this);
    }

    private void SetParameter() {
        // This runs on every onCreateView, so the title is set again whenever this fragment's view
        // is recreated.
        SettingsActivity.setTextTitle(getString(R.string.prayer_times_settings));
        settingItemRecyclerView.setAdapter(settingsAdapter);
    }

    private void SetAction() {
    }


    /**
     * Reads exactly indices 0 and 1, so each string array needs at least two entries. Any further
     * entries are ignored.
     */
    private List<SettingAlrabeeaTimes> setupSettings() {
        List<SettingAlrabeeaTimes> settingModelArrayList = new ArrayList<>();
        String[] settingTitleStringsArray = getResources().getStringArray(R.array.prayers_times_settings_title);
        String[] settingDescriptionStringsArray = getResources().getStringArray(R.array.prayers_times_settings_description);
        settingModelArrayList.add(new SettingAlrabeeaTimes(settingTitleStringsArray[0], settingDescriptionStringsArray[0], R.drawable.timeprymer));
        settingModelArrayList.add(new SettingAlrabeeaTimes(settingTitleStringsArray[1], settingDescriptionStringsArray[1], R.drawable.timeprymer));
        return settingModelArrayList;
    }

    @Override
    public void onItemClick(int position, String model) {
        // Positions must match the order in setupSettings: 0 is the regular card, so it passes
        // false, and 1 is the Ramadan card, so it passes true. Other positions are ignored.
        if (position == 0)
            Utils.loadFragment(PrayerTimesSettingsFragment.newInstance(false), getAppCompatActivity(), 0);
        else if (position == 1)
            Utils.loadFragment(PrayerTimesSettingsFragment.newInstance(true), getAppCompatActivity(), 0);
    }
}
