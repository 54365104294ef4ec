/*
 * A settings screen that lists two audio choices in a two-column grid and opens the matching
 * picker screen when one is tapped. onCreateView inflates the layout and then runs three steps in
 * order: initView finds the list and builds the adapter from the items made by setupSettings,
 * SetParameter attaches that adapter, and SetAction adds nothing. The fragment passes itself to
 * the adapter as the callback, so each tap comes back through onItemClick with the row position.
 */
package com.bravonia.alrbea.UI.Fragment.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.SelectAzan;
import com.bravonia.alrbea.UI.Fragment.SelectIkamaAudio;
import com.bravonia.alrbea.UI.Fragment.Settings.SettingsAdapter;
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;
import java.util.List;

public class AzanIkamaFrag extends AlrabeeaTimesFragment implements AdapterCallback {
    private View audioSettingsView;
    private RecyclerView settingItemRecyclerView;
    private SettingsAdapter settingsAdapter;

    public AzanIkamaFrag() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field because initView looks up the list inside it and
        // onCreateView returns it afterwards.
        audioSettingsView = inflater.inflate(R.layout.fragment_prayer_times_settings, container, false);
        initView();
        // This must run after initView, because the list field is still null before then and
        // setAdapter would throw.
        SetParameter();
        SetAction();
        return audioSettingsView;
    }

    private void initView( ){
        settingItemRecyclerView = audioSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Passing this as the AdapterCallback is what routes taps to onItemClick below.
        settingsAdapter = new SettingsAdapter(getContext(), setupSettings(), this);
    }

    private void SetParameter( ){

        settingItemRecyclerView.setAdapter(settingsAdapter);
    }

    private void SetAction( ){
        
    }

    @Override
    public void onItemClick(int position, String itemValue) {
        // Positions follow the order of setupSettings: 0 is the first string entry and opens
        // SelectAzan, 1 is the second and opens SelectIkamaAudio, and any other position does
        // nothing.
        if (position == 0){
            Utils.loadFragment(new SelectAzan(), getAppCompatActivity() , 0);
        }else if (position == 1){
            Utils.loadFragment(new SelectIkamaAudio() , getAppCompatActivity() , 0);
        }
    }

    private List<SettingAlrabeeaTimes> setupSettings(){
        List<SettingAlrabeeaTimes> settingItemList = new ArrayList<>();
        // The string array must have at least two entries, or reading index 1 throws
        // ArrayIndexOutOfBoundsException; both items get an empty second value and the same icon.
        String[] settingItemArray = getResources().getStringArray(R.array.settings_audio);
        settingItemList.add(new SettingAlrabeeaTimes(settingItemArray[0], "", R.drawable.noticee));
        settingItemList.add(new SettingAlrabeeaTimes(settingItemArray[1], "", R.drawable.noticee));
        return settingItemList;
    }

}
