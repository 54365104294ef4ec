/*
 * Click handler for a message dialog's positive button that answers the callback with true and
 * then closes the dialog.
 */
package com.bravonia.alrbea;

import android.app.Dialog;
import android.view.View;

import com.bravonia.alrbea.Interface.OnSuccessful;

/**
 * Click listener that reports true to the callback and closes the message dialog.
 */
class DialogYesClickListener implements View.OnClickListener {
    final OnSuccessful onSuccessful;
    final Dialog messageDialog;

    DialogYesClickListener(OnSuccessful onSuccessful, Dialog messageDialog) {
        this.onSuccessful = onSuccessful;
        this.messageDialog = messageDialog;
    }

    @Override
    public void onClick(View v) {
        // Reports true only when a callback exists; the message dialog closes in every case.
        if (onSuccessful != null) onSuccessful.onSuccessful(true);
        // Dismissed after the callback, so code run by the callback still finds the dialog
        // showing.
        messageDialog.dismiss();
    }
}
