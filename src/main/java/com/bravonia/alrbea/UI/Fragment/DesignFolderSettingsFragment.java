/*
 * Shows a grid of three design settings and opens a different screen for each one tapped.
 * onCreateView inflates the layout, sets up the grid and adapter, then attaches the adapter and
 * sets the activity title. The adapter reports each tap back to this fragment through onItemClick,
 * which picks the screen to load from the tapped position.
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
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsAdapter;
import com.bravonia.alrbea.UI.Fragment.Themes.AzkarThemesFragment;
import com.bravonia.alrbea.UI.Fragment.Themes.ThemesFragment;
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;
import java.util.List;

public class DesignFolderSettingsFragment extends AlrabeeaTimesFragment implements AdapterCallback {

    private static final String TAG = "DesignFolderSettingsFragment";
    private RecyclerView settingItemRecyclerView;
    private SettingsAdapter settingsAdapter;
    private Dialog loadingDialog;
    private View designFolderSettingsView;

    public static DesignFolderSettingsFragment newInstance() {
        return new DesignFolderSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because initView looks up the RecyclerView through
        // it, so inflation must happen before initView runs.
        designFolderSettingsView = inflater.inflate(R.layout.fragment_prayer_times_settings, container, false);
        initView();
        SetParameter();
        SetAction();
        return designFolderSettingsView;
    }


    private void initView() {
        settingItemRecyclerView = designFolderSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);

        // Landscape uses three columns and portrait uses two, so the three items fill one row in
        // landscape and two rows in portrait.
        if (Utils.isLandscape()) {
            settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());
        // Passing this as the callback is what routes taps on grid items back to onItemClick.
        settingsAdapter = new SettingsAdapter(getContext(), setupSettings(), this);
    }


    private void SetParameter() {
        SettingsActivity.setTextTitle(getString(R.string.general_settings_title));
        // This relies on initView having already created both the RecyclerView and the adapter;
        // otherwise they would still be null here.
        settingItemRecyclerView.setAdapter(settingsAdapter);
    }

    // Positions follow the order of the items built in setupSettings()
    @Override
    public void onItemClick(int position, String title) {
        // Position 0 opens the themes screen, 1 the azkar themes screen, and 2 the background
        // screen; any other position does nothing.
        if (position == 0) {

            Utils.loadFragment(new ThemesFragment(), getAppCompatActivity(), 0);

        } else if (position == 2) {
            Utils.loadFragment(BackgroundFragment.newInstance(), getAppCompatActivity(), 0);

        } else if (position == 1) {
            Utils.loadFragment(new AzkarThemesFragment(), getAppCompatActivity(), 0);

        }
    }

    private void SetAction() {

    }


    private List<SettingAlrabeeaTimes> setupSettings() {
        List<SettingAlrabeeaTimes> settingList = new ArrayList<>();
        // Both arrays need at least three entries, or the indexing below throws
        // ArrayIndexOutOfBoundsException. Titles and descriptions are paired by index, and every
        // item uses the same theme icon.
        String title[] = getResources().getStringArray(R.array.design_folder_title);
        String description[] = getResources().getStringArray(R.array.design_folder_description);
        settingList.add(new SettingAlrabeeaTimes(title[0], description[0], R.drawable.theme));
        settingList.add(new SettingAlrabeeaTimes(title[1], description[1], R.drawable.theme));
        settingList.add(new SettingAlrabeeaTimes(title[2], description[2], R.drawable.theme));
        return settingList;
    }

}
