/*
 * Shows a settings list of after-prayer durations for the five daily prayers and Jomaa, each row
 * with an adjustable number and an enable button. setParameter fills the adapter in a fixed order,
 * and onItemClick depends on that order: the adapter position chooses which pair of Hawk keys to
 * write. For each prayer, a key of the form athkarsAfter plus the prayer plus Prayer holds the
 * duration, defaulting to 5, and the same key prefixed with isEnable holds the switch, defaulting
 * to true. Row changes come back from the adapter through the SettingsAdapterCallback that this
 * fragment hands to it.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsAdapter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class AthkarsAfterPrayerFragment extends AlrabeeaTimesFragment implements SettingsAdapterCallback {
    private static final String TAG = AthkarsAfterPrayerFragment.class.getSimpleName();
    private View athkarsAfterPrayerView;

    private RecyclerView settingItemRecyclerView;
    private MainSettingsAdapter mainSettingsAdapter;

    public AthkarsAfterPrayerFragment() {
    }

    public static AthkarsAfterPrayerFragment newInstance() {
        AthkarsAfterPrayerFragment fragment = new AthkarsAfterPrayerFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        athkarsAfterPrayerView = inflater.inflate(R.layout.fragment_athkars_after_prayer, container, false);
        // initView must run before setParameter, which attaches the adapter and adds rows to it.
        initView();
        setParameter();
        setAction();
        return athkarsAfterPrayerView;

    }

    private void initView() {
        settingItemRecyclerView = athkarsAfterPrayerView.findViewById(R.id.settingItem_RecyclerView_AthkarsAfterPrayerFragment);

        // Created empty and filled by setParameter; passing this fragment as the callback routes
        // every row change to onItemClick.
        mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<>(), this);

    }

    private void setParameter() {
        SettingsActivity.setTextTitle(getString(R.string.athkars_after_prayer));
        settingItemRecyclerView.setAdapter(mainSettingsAdapter);
        // The order of the rows below fixes the positions onItemClick switches on: Fajr 0, Dhuhr
        // 1, Asr 2, Maghrib 3, Isha 4, Jomaa 5.
        SubSettingAlrabeeaTimes subSettingAlrabeeaTimes;

        // The row shows the stored duration, or 5 when none is stored.
        subSettingAlrabeeaTimes = new SubSettingAlrabeeaTimes(getString(R.string.fajr_prayer),
                ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, getString(R.string.duration_of_after_prayer),
                Hawk.get("athkarsAfterfajrPrayer", 5), false);
        subSettingAlrabeeaTimes.setShowEnableButton(true);
        // The enable state is read with a default of true, so a prayer with no stored flag starts
        // enabled.
        subSettingAlrabeeaTimes.setEnable(Hawk.get("isEnableathkarsAfterfajrPrayer", true));
        mainSettingsAdapter.add(subSettingAlrabeeaTimes);

        subSettingAlrabeeaTimes = new SubSettingAlrabeeaTimes(getString(R.string.dhuhr_prayer),
                ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, getString(R.string.duration_of_after_prayer),
                Hawk.get("athkarsAfterdhuhrPrayer", 5), false);
        subSettingAlrabeeaTimes.setShowEnableButton(true);
        subSettingAlrabeeaTimes.setEnable(Hawk.get("isEnableathkarsAfterdhuhrPrayer", true));
        mainSettingsAdapter.add(subSettingAlrabeeaTimes);

        subSettingAlrabeeaTimes = new SubSettingAlrabeeaTimes(getString(R.string.asr_prayer),
                ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, getString(R.string.duration_of_after_prayer),
                Hawk.get("athkarsAfterasrPrayer", 5), false);
        subSettingAlrabeeaTimes.setShowEnableButton(true);
        subSettingAlrabeeaTimes.setEnable(Hawk.get("isEnableathkarsAfterasrPrayer", true));
        mainSettingsAdapter.add(subSettingAlrabeeaTimes);


        subSettingAlrabeeaTimes = new SubSettingAlrabeeaTimes(getString(R.string.maghrib_prayer),
                ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, getString(R.string.duration_of_after_prayer),
                Hawk.get("athkarsAftermaghribPrayer", 5), false);
        subSettingAlrabeeaTimes.setShowEnableButton(true);
        subSettingAlrabeeaTimes.setEnable(Hawk.get("isEnableathkarsAftermaghribPrayer", true));
        mainSettingsAdapter.add(subSettingAlrabeeaTimes);

        subSettingAlrabeeaTimes = new SubSettingAlrabeeaTimes(getString(R.string.isha_prayer),
                ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, getString(R.string.duration_of_after_prayer),
                Hawk.get("athkarsAfterishaPrayer", 5), false);
        subSettingAlrabeeaTimes.setShowEnableButton(true);
        subSettingAlrabeeaTimes.setEnable(Hawk.get("isEnableathkarsAfterishaPrayer", true));
        mainSettingsAdapter.add(subSettingAlrabeeaTimes);

        // Jomaa is the sixth row, position 5, and keeps a duration and an enable flag separate
        // from Dhuhr's.
        subSettingAlrabeeaTimes = new SubSettingAlrabeeaTimes(getString(R.string.jomaa_prayer),
                ViewsAlrabeeaTimes.ADD_MINUS_NUMBER, getString(R.string.duration_of_after_prayer),
                Hawk.get("athkarsAfterjomaaPrayer", 5), false);
        subSettingAlrabeeaTimes.setShowEnableButton(true);
        subSettingAlrabeeaTimes.setEnable(Hawk.get("isEnableathkarsAfterjomaaPrayer", true));
        mainSettingsAdapter.add(subSettingAlrabeeaTimes);

    }

    private void setAction() {

    }


    /**
     * Called by the adapter when a row changes. The adapter item is updated first, and then the
     * Hawk keys for that row's prayer are written. A number change stores the reported value as it
     * is. An enable change stores the flag and either deletes the duration key or writes 5 and
     * redraws the row.
     */
    @Override
    public void onItemClick(ViewsAlrabeeaTimes viewsAlrabeeaTimes, int pos, int value, String name) {
        SubSettingAlrabeeaTimes item = mainSettingsAdapter.getItem(pos);
        // If the list has no view, the call returns before any item or stored value is changed.
        if (settingItemRecyclerView == null) {
            return;
        }
        // for the enable button, a value of 1 means enabled
        boolean isEnable = value == 1;
        // A redrawn row reads its adapter item, so the item follows what is stored below: the
        // switch, and the duration, which the enable button resets to 5.
        if (item != null && viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
            item.setEnable(isEnable);
            item.setPositionDefaultValue(5);
        } else if (item != null) {
            item.setPositionDefaultValue(value);
        }
        // A position outside 0 to 5 matches no case, so only the adapter item is updated and
        // nothing is stored.
        switch (pos) {
            case 0:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put("isEnableathkarsAfterfajrPrayer", isEnable);
                    // Turning off removes the stored duration instead of keeping it, so a later
                    // read with default 5 gives 5.
                    if (!isEnable)
                        Hawk.delete("athkarsAfterfajrPrayer");
                    else {
                        Hawk.put("athkarsAfterfajrPrayer", 5);
                        // Only the enabling path calls notifyItemChanged; disabling leaves the row
                        // as it is currently drawn.
                        mainSettingsAdapter.notifyItemChanged(pos);
                    }
                    break;
                }
                // Number clicks store the reported value directly, so a click reporting 7 stores 7
                // for Fajr.
                Hawk.put("athkarsAfterfajrPrayer", value);
                break;
            case 1:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put("isEnableathkarsAfterdhuhrPrayer", isEnable);
                    if (!isEnable)
                        Hawk.delete("athkarsAfterdhuhrPrayer");
                    else {
                        Hawk.put("athkarsAfterdhuhrPrayer", 5);
                        mainSettingsAdapter.notifyItemChanged(pos);
                    }
                    break;
                }
                Hawk.put("athkarsAfterdhuhrPrayer", value);
                break;
            case 2:
                // Turning Asr off stores false under isEnableathkarsAfterasrPrayer and removes
                // athkarsAfterasrPrayer, so the next setParameter shows 5 for that row.
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put("isEnableathkarsAfterasrPrayer", isEnable);
                    if (!isEnable)
                        Hawk.delete("athkarsAfterasrPrayer");
                    else {
                        Hawk.put("athkarsAfterasrPrayer", 5);
                        mainSettingsAdapter.notifyItemChanged(pos);
                    }
                    break;
                }
                Hawk.put("athkarsAfterasrPrayer", value);
                break;
            case 3:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put("isEnableathkarsAftermaghribPrayer", isEnable);
                    if (!isEnable)
                        Hawk.delete("athkarsAftermaghribPrayer");
                    else {
                        Hawk.put("athkarsAftermaghribPrayer", 5);
                        mainSettingsAdapter.notifyItemChanged(pos);
                    }
                    break;
                }
                Hawk.put("athkarsAftermaghribPrayer", value);
                break;
            case 4:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put("isEnableathkarsAfterishaPrayer", isEnable);
                    if (!isEnable)
                        Hawk.delete("athkarsAfterishaPrayer");
                    else {
                        Hawk.put("athkarsAfterishaPrayer", 5);
                        mainSettingsAdapter.notifyItemChanged(pos);
                    }
                    break;
                }
                Hawk.put("athkarsAfterishaPrayer", value);
                break;
            case 5:
                if (viewsAlrabeeaTimes == ViewsAlrabeeaTimes.ENABLE_BUTTON) {
                    Hawk.put("isEnableathkarsAfterjomaaPrayer", isEnable);
                    if (!isEnable)
                        Hawk.delete("athkarsAfterjomaaPrayer");
                    else {
                        Hawk.put("athkarsAfterjomaaPrayer", 5);
                        mainSettingsAdapter.notifyItemChanged(pos);
                    }
                    break;
                }
                // Same pattern as the other cases; the Jomaa duration is written under its own
                // key, separate from Dhuhr's.
                Hawk.put("athkarsAfterjomaaPrayer", value);
                break;
        }
    }

}
