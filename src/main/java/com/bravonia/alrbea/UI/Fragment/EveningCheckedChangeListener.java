/*
 * Keeps the evening reminder's time text and seek bar enabled only while the checkbox is checked,
 * and writes the new checked state to Hawk storage under the evening citation key, along with a
 * show flag.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.widget.CompoundButton;

import com.orhanobut.hawk.Hawk;

class EveningCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    SettingsAthkarsForMorningAndEveningFragment fragment;

    EveningCheckedChangeListener(SettingsAthkarsForMorningAndEveningFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        fragment.citationForEveningTimeTextView.setEnabled(isChecked);
        fragment.citationForEveningTimeSeekBar.setEnabled(isChecked);

        Hawk.put("isThereCitationForEveningTime", isChecked);
        Hawk.put("isShowCitationForEveningTime", true);
    }

}
