/*
 * Settings screen that lists the fonts from the font_all and font_all_description arrays and marks
 * the saved choice with a check icon. onCreateView inflates the layout, builds a FontAdapter from
 * setupSettings, sets the toolbar title and attaches the adapter. That order matters because the
 * adapter must exist before it is set. Tapping rows 0 to 7 saves the position under the Hawk key
 * wigitfont and rebuilds the adapter, so the check mark moves to the tapped row.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.Activity.SettingsLandscapeActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class FontFragment extends AlrabeeaTimesFragment implements AdapterCallback {

    private static final String TAG = "FontFragment";

    public static FontFragment newInstance() {
        return new FontFragment();
    }

    private View fontsView;
    private RecyclerView settingItemRecyclerView;
    private FontAdapter fontAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fontsView = inflater.inflate(R.layout.fragment_fonts, container, false);
        initView();
        SetParameter();
        SetAction();
        return fontsView;
    }

    private void initView() {
        settingItemRecyclerView = fontsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        fontAdapter = new FontAdapter(getContext(), setupSettings(), this);

    }


    private void SetParameter() {
        // The toolbar belongs to whichever settings activity matches the current orientation and
        // is read through its static getToolbar.
        if(Utils.isLandscape(getAppCompatActivity())) {
            SettingsLandscapeActivity.getToolbar().setTitle("الخطوط");
        }
        else {
            SettingsActivity.getToolbar().setTitle("الخطوط");
        }
        settingItemRecyclerView.setAdapter(fontAdapter);
    }

    private void SetAction() {


    }

    @Override
    public void onItemClick(int position, String title) {
        // Every case stores its own position and repeats the same rebuild. A position above 7
        // saves nothing and leaves the list as is.
        switch (position) {
            case 0 :
                Hawk.put("wigitfont",0);
                initView();
                SetParameter();
                SetAction();
                break;
            case 1 :
                Hawk.put("wigitfont",1);
                initView();
                SetParameter();
                SetAction();
                break;
            case 2 :
                Hawk.put("wigitfont",2);
                initView();
                SetParameter();
                SetAction();
                break;
            case 3 :
                Hawk.put("wigitfont",3);
                initView();
                SetParameter();
                SetAction();
                break;
            case 4 :
                Hawk.put("wigitfont",4);
                initView();
                SetParameter();
                SetAction();
                break;
            case 5 :
                Hawk.put("wigitfont",5);
                initView();
                SetParameter();
                SetAction();
                break;

            case 6 :
                Hawk.put("wigitfont",6);
                initView();
                SetParameter();
                SetAction();
                break;
            case 7 :
                Hawk.put("wigitfont",7);
                initView();
                SetParameter();
                SetAction();
                break;

        }
    }

    private int[] setupPrayerTimesSettingsIconArray(int size) {
        int[] resources = new int[size];
        for (int i = 0; i < size; i++) {

            // With nothing saved, the default 5 marks row 5. The stored Integer is compared with
            // the boxed loop index. For example, a saved 2 over 8 rows puts the check drawable at
            // index 2 and 0 everywhere else, which FontAdapter shows as no icon.
            if (Hawk.get("wigitfont", 5).equals(i)) {
                resources[i] = R.drawable.ic_check_black_24dp;

            }
        }
        return resources;
    }

    private List<SettingAlrabeeaTimes> setupSettings() {
        List<SettingAlrabeeaTimes> settings = new ArrayList<>();

        String[] titles = getResources().getStringArray(R.array.font_all);
        String[] descriptions = getResources().getStringArray(R.array.font_all_description);
         // The icon array is sized by the descriptions while the loop runs over the titles, so the
         // titles array must not be longer than the descriptions array.
         int[] resourcesIds = setupPrayerTimesSettingsIconArray(descriptions.length);

        for (int i = 0; i < titles.length; i++) {
            settings.add(new SettingAlrabeeaTimes(titles[i], descriptions[i], resourcesIds[i]));
        }

        return settings;
    }
}
