/*
 * Shows the ads settings section as a grid of four tiles and opens a matching screen when a tile
 * is tapped. The tiles come from two string arrays plus fixed icons, and their order in
 * setupSettings must match the index checks in onItemClick.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.Events.EventsFragment;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsAdapter;
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingAds extends AlrabeeaTimesFragment implements AdapterCallback {

    private RecyclerView settingItemRecyclerView;
    private SettingsAdapter settingsAdapter;
    private static final String TAG = "SettingAds";
    private View settingAdsView;
    private Dialog loadingDialog;

    public SettingAds() {

    }

    public static SettingAds newInstance() {
        SettingAds fragment = new SettingAds();
        return fragment;
    }


    /**
     * The views are found first, then the title and adapter are set, so initView must run before
     * SetParameter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        settingAdsView = inflater.inflate(R.layout.fragment_prayer_times_settings, parent, false);
        initView();
        SetParameter();
        SetAction();
        return settingAdsView;
    }

    private void initView() {
        settingItemRecyclerView = settingAdsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        // The grid uses three columns in landscape and two otherwise.
        if (Utils.isLandscape()) {
            settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());
        settingsAdapter = new SettingsAdapter(getContext(), setupSettings(), this);
    }


    private void SetParameter() {
        // Replaces the settings activity title with this section's fixed Arabic heading.
        SettingsActivity.setTextTitle("الاعلانات");
        settingItemRecyclerView.setAdapter(settingsAdapter);
    }

    private void SetAction() {

    }

    /**
     * The position is the tile index from setupSettings: 0 opens news, 1 the events list, 2 a new
     * event form and 3 Titlejomaa; other positions do nothing.
     */
    @Override
    public void onItemClick(int position, String s) {
        if (position == 0) {
            Utils.loadFragment(new NewsFragment(), getAppCompatActivity(), 0);
        } else if (position == 1) {
            Utils.loadFragment(new EventsFragment(), getAppCompatActivity(), 0);
        }
        else if (position == 2) {
            Utils.loadFragment(AddEventFragment.newInstance(), getAppCompatActivity(), 0);
        }
        else if (position == 3) {
            Utils.loadFragment(Titlejomaa.newInstance(), getAppCompatActivity(), 0);
        }
    }

    /**
     * Both string arrays need at least four entries, because each of the four tiles reads its
     * title and subtitle by a fixed index.
     */
    private List<SettingAlrabeeaTimes> setupSettings() {
        List<SettingAlrabeeaTimes> settings = new ArrayList<>();

        String[] settingsItemsTitleArray = getResources().getStringArray(R.array.settings_ads);
        String[] settingsItemsSubtitleArray = getResources().getStringArray(R.array.settings_ads_des);
        settings.add(new SettingAlrabeeaTimes(settingsItemsTitleArray[0], settingsItemsSubtitleArray[0], R.drawable.news));
        settings.add(new SettingAlrabeeaTimes(settingsItemsTitleArray[1], settingsItemsSubtitleArray[1],  R.drawable.calendar_app_96px));
        settings.add(new SettingAlrabeeaTimes(settingsItemsTitleArray[2], settingsItemsSubtitleArray[2],  R.drawable.tabot));
        settings.add(new SettingAlrabeeaTimes(settingsItemsTitleArray[3], settingsItemsSubtitleArray[3],  R.drawable.manbere));
        return settings;
    }


}
