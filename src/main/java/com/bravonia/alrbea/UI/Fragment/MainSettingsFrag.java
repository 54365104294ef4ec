/*
 * Shows a two-column grid of five settings entries and opens the screen that matches the tapped
 * entry. onCreateView inflates the layout, initView builds the grid, loading dialog and adapter,
 * and SetParameter sets the title and attaches the adapter. The adapter reports taps back through
 * onItemClick, because this fragment passes itself in as the AdapterCallback. Click positions
 * follow the order of the list built in setupSettings, so the two must change together.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.InitialSetupActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsFragment;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsAdapter;
import com.bravonia.alrbea.UI.Fragment.audio.AzanIkamaFrag;
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainSettingsFrag extends AlrabeeaTimesFragment implements AdapterCallback {
    private static final String TAG = "MainSettingsFrag";
    private RecyclerView settingItemRecyclerView;
    private SettingsAdapter settingsAdapter;
    private View mainSettingsView;
    private Dialog loadingDialog;

    public static MainSettingsFrag newInstance() {
        return new MainSettingsFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainSettingsView = inflater.inflate(R.layout.fragment_prayer_times_settings, container, false);
        // initView has to run before SetParameter, which reads the RecyclerView and adapter
        // assigned here; in the other order it throws a NullPointerException.
        initView();
        SetParameter();
        SetAction();
        return mainSettingsView;
    }

    private void initView() {

        Context context = getContext();
        settingItemRecyclerView = mainSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        // Two columns, so the five entries fill three rows and the last row holds one item.
        settingItemRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());
        // The adapter gets the finished list and this fragment as its click callback, so taps
        // arrive in onItemClick.
        settingsAdapter = new SettingsAdapter(context, setupSettings(), this);


    }


    private void SetParameter() {
        SettingsActivity.setTextTitle(getString(R.string.general_settings_title));

        settingItemRecyclerView.setAdapter(settingsAdapter);
    }

    private void SetAction() {

    }

    /**
     * Positions are adapter positions, not indexes into the string arrays: position 2 holds array
     * entry 3 and position 3 holds entry 2 (see setupSettings). Any position outside 0–4 does
     * nothing.
     */
    @Override
    public void onItemClick(int position, String path) {
        if (position == 0) {// "المظهر"
            MainSettingsFragment fragment = MainSettingsFragment.newInstance();
            Utils.loadFragment(fragment, getAppCompatActivity(), 0);
        } else if (position == 1) {// "اعدادات مجلد التصميم"
            DesignFolderSettingsFragment fragment = DesignFolderSettingsFragment.newInstance();
            Utils.loadFragment(fragment, getAppCompatActivity(), 0);
        } else if(position == 3) {//"تغير الموقع"
            // The update-location flag is set before InitialSetupActivity is started.
            Utils.setUpdateLocation(true);
            Intent i = new Intent(getAppCompatActivity(), InitialSetupActivity.class);
            startActivity(i);
        }else if(position == 2){//"تسجيلات الاذان"
            AzanIkamaFrag fragment = new AzanIkamaFrag();
            Utils.loadFragment(fragment, getAppCompatActivity(), 0);
        } else if(position == 4){//"الاعدادات العامة"
            GeneralSettingsFragment fragment = GeneralSettingsFragment.newInstance();
            Utils.loadFragment(fragment, getAppCompatActivity(), 0);
        }
    }


    private List<SettingAlrabeeaTimes> setupSettings() {

        List<SettingAlrabeeaTimes> settings = new ArrayList<>();
        // Both arrays need at least five entries, or indexing throws
        // ArrayIndexOutOfBoundsException; a title and its description share an index, which keeps
        // them paired.
        String[] list = getResources().getStringArray(R.array.settings_main);
        String[] descriptionList = getResources().getStringArray(R.array.settings_main_description);

        settings.add(new SettingAlrabeeaTimes(list[0], descriptionList[0], R.drawable.setting));
        settings.add(new SettingAlrabeeaTimes(list[1], descriptionList[1], R.drawable.theme));
        // Entries 3 and 2 are added in swapped order, so the third cell shows array entry 3 with
        // the noticee icon and the fourth shows entry 2 with the location icon; onItemClick relies
        // on this order.
        settings.add(new SettingAlrabeeaTimes(list[3], descriptionList[3], R.drawable.noticee));
        settings.add(new SettingAlrabeeaTimes(list[2], descriptionList[2], R.drawable.location));
        settings.add(new SettingAlrabeeaTimes(list[4], descriptionList[4], R.drawable.setting));

        return settings;
    }
}
