/*
 * On click, opens a confirm dialog through Utils.initConfirmDialoge on the fragment's activity
 * with the afterorbefor string, and hands it an EveningConfirmCallback bound to this listener, so
 * a confirmed result rebuilds the fragment's lists.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.view.View;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;

class EveningConfirmListener implements View.OnClickListener {

    SettingsAthkarsForMorningAndEveningFragment fragment;

    EveningConfirmListener(SettingsAthkarsForMorningAndEveningFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        Utils.initConfirmDialoge(fragment.getAppCompatActivity(), 0, fragment.getString(R.string.afterorbefor), "hhhhh", true, true, new EveningConfirmCallback(this));
    }

}
