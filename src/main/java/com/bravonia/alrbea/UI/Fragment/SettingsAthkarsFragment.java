/*
 * Shows athkar settings as a two-column grid of tiles and opens the matching settings screen when
 * a tile is tapped. initView builds the tile list once from the athkars_title string array,
 * pairing each title with an icon by index. SetParameter then sets the screen title and attaches
 * the adapter. Taps arrive through onItemClick with the tile's position.
 */
package com.bravonia.alrbea.UI.Fragment;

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
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsAthkarsFragment extends AlrabeeaTimesFragment implements AdapterCallback {
    private final static String TAG = "SettingsAthkarsFragment";
    private View settingsAthkarsView;

    private SettingsAdapter settingsAdapter;

    private RecyclerView settingItemRecyclerView;

    public static SettingsAthkarsFragment newInstance() {
        return new SettingsAthkarsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.settingsAthkarsView = inflater.inflate(R.layout.fragment_prayer_times_settings, container, false);
        initView();
        SetParameter();
        SetAction();
        return this.settingsAthkarsView;
    }

    private void initView() {

        this.settingItemRecyclerView = this.settingsAthkarsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        // Two tiles per row.
        settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.settingsAdapter = new SettingsAdapter(getContext(), setupAthkarsSettings(), this);

    }

    /**
     * Runs after initView, which creates the adapter attached here.
     */
    private void SetParameter() {
        SettingsActivity.setTextTitle(getString(R.string.athkars_ahadeth_settings));
        this.settingItemRecyclerView.setAdapter(this.settingsAdapter);
    }

    /**
     * Titles come from resources; each tile gets an empty second text and the icon at the same
     * index.
     */
    private List<SettingAlrabeeaTimes> setupAthkarsSettings() {
        List<SettingAlrabeeaTimes> arrayList = new ArrayList<>();
        String[] athkars_titleArray = getResources().getStringArray(R.array.athkars_title);

        // The icon list has exactly two entries, so a title array longer than two would make
        // get(i) throw IndexOutOfBoundsException.
        List<Integer> athkars_settings_iconItems = setupAthkarsSettingsIconArray(athkars_titleArray.length);

        for (int i = 0; i < athkars_titleArray.length; i++) {
            arrayList.add(new SettingAlrabeeaTimes(athkars_titleArray[i], "",
                    athkars_settings_iconItems.get(i)));
        }


        return arrayList;
    }


    /**
     * Returns the same two drawable ids whatever size is passed.
     */
    private List<Integer> setupAthkarsSettingsIconArray(int size) {
        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.ackernight);
        icons.add(R.drawable.ackersleh);
        return icons;
    }


    private void SetAction() {

    }

    /**
     * Position 0 opens the morning and evening screen, 1 opens AthkarsAfterPrayerFragment and 2
     * opens SettingsAlAhadethFragment; any other position does nothing.
     */
    @Override
    public void onItemClick(int position, String data) {
        if (position == 0) {
            Utils.loadFragment(SettingsAthkarsForMorningAndEveningFragment.newInstance(), getAppCompatActivity(), 0);

        } else if (position == 1) {
            Utils.loadFragment(AthkarsAfterPrayerFragment.newInstance(), getAppCompatActivity(), 0);
        } else if (position == 2) {
            Utils.loadFragment(SettingsAlAhadethFragment.newInstance(), getAppCompatActivity(), 0);

        }
    }
}
