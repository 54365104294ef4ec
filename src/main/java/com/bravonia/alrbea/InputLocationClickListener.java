/*
 * Click handler of the coordinate dialog. It checks both fields, parses them as doubles and stores
 * them through Utils.putLatLong. It then writes to Hawk that setup is done, that the location is
 * not custom and that prayer times need updating, before answering true. Invalid input only shows
 * a toast and never answers the callback.
 */
package com.bravonia.alrbea;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bravonia.alrbea.Interface.OnSuccessful;
import com.orhanobut.hawk.Hawk;

/**
 * Click listener of the custom location dialog:
 * saves the entered latitude and longitude and closes the dialog.
 */
class InputLocationClickListener implements View.OnClickListener {
    final OnSuccessful onSuccessful;
    /**
     * Longitude comes before latitude here and in the constructor, the reverse of the order
     * putLatLong takes.
     */
    final EditText longitude;
    final EditText latitude;
    final Context mContext;
    final Dialog messageDialog;

    InputLocationClickListener(OnSuccessful onSuccessful, EditText longitude, EditText latitude, Context mContext, Dialog messageDialog) {
        this.onSuccessful = onSuccessful;
        this.longitude = longitude;
        this.latitude = latitude;
        this.mContext = mContext;
        this.messageDialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        // Without a callback nothing is saved and no toast appears, but the dialog still closes
        // below.
        if (onSuccessful != null) {
            // A field of only spaces passes this length test, then fails parsing and lands in the
            // catch.
            if (longitude.getText() != null && latitude.getText() != null
                    && longitude.getText().length() > 0 && latitude.getText().length() > 0) {
                // Latitude is passed first; text that isn't a number, such as a lone sign or point,
                // gets the same toast as an empty field, and nothing is stored or flagged.
                try {
                    Utils.putLatLong(Double.parseDouble(latitude.getText().toString()), Double.parseDouble(longitude.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext, "يجب ادخال قيمة", Toast.LENGTH_SHORT).show();
                    messageDialog.dismiss();
                    return;
                }
                // Reached only after both values parsed and were stored. The three flags are
                // written before the callback, so anything the callback runs already reads the new
                // values.
                Hawk.put("isInitialSetup", false);
                Hawk.put("isCustom", false);
                Hawk.put("isUpdatePrayTime", true);
                onSuccessful.onSuccessful(true);
            } else {
                Toast.makeText(mContext, "يجب ادخال قيمة", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every path, including after the empty-value toast (the non-number one dismisses
        // above).
        messageDialog.dismiss();
    }
}
