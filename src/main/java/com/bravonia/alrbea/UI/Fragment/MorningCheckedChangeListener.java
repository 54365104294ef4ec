/*
 * Keeps the morning reminder's time text and seek bar enabled only while the checkbox is checked,
 * and writes the new checked state to Hawk storage under the morning citation key, along with a
 * show flag.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.widget.CompoundButton;

import com.orhanobut.hawk.Hawk;

class MorningCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    SettingsAthkarsForMorningAndEveningFragment fragment;

    MorningCheckedChangeListener(SettingsAthkarsForMorningAndEveningFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.citationForMorningTimeTextView.setEnabled(isChecked);
        fragment.citationForMorningTimeSeekBar.setEnabled(isChecked);

        Hawk.put("isThereCitationForMorningTime", isChecked);
        Hawk.put("isShowCitationForMorningTime", true);
    }

}
