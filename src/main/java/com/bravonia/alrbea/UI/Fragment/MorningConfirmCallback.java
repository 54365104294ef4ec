/*
 * Runs after the morning confirm dialog reports its result: on success it empties both the morning
 * and evening settings lists of the fragment reached through its listener and rebuilds them with
 * SetParameter.
 */
package com.bravonia.alrbea.UI.Fragment;

import com.bravonia.alrbea.Interface.OnSuccessful;

class MorningConfirmCallback extends OnSuccessful {

    MorningConfirmListener listener;

    MorningConfirmCallback(MorningConfirmListener listener) {

        this.listener = listener;
    }

    @Override
    public void onSuccessful(boolean isSuccessful) {
        if (isSuccessful) {
            listener.fragment.mainSettingsAdapter.clear();
            listener.fragment.eveningSettingsAdapter.clear();
            listener.fragment.SetParameter();

        }
    }

}
