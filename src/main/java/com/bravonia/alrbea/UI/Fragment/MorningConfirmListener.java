/*
 * On click, prints a marker line to standard output, then opens a confirm dialog through
 * Utils.initConfirmDialogm with the afterorbefor string and a MorningConfirmCallback, so a
 * confirmed result rebuilds the fragment's settings lists.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.view.View;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;

class MorningConfirmListener implements View.OnClickListener {

    SettingsAthkarsForMorningAndEveningFragment fragment;

    MorningConfirmListener(SettingsAthkarsForMorningAndEveningFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        System.out.println("hhhhhh");
        Utils.initConfirmDialogm(fragment.getAppCompatActivity(), 0, fragment.getString(R.string.afterorbefor), "hhhhh", true, true, new MorningConfirmCallback(this));
    }

}
