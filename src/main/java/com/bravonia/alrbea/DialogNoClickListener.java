/*
 * Click handler for a confirm dialog's negative button that answers the callback with false and
 * then closes the dialog.
 */
package com.bravonia.alrbea;

import android.app.Dialog;
import android.view.View;

import com.bravonia.alrbea.Interface.OnSuccessful;

/**
 * Click listener of the "no" button in the confirm dialog:
 * reports false to the callback and closes the dialog.
 */
class DialogNoClickListener implements View.OnClickListener {
    final OnSuccessful onSuccessful;
    final Dialog confirmDialog;

    DialogNoClickListener(OnSuccessful onSuccessful, Dialog confirmDialog) {
        this.onSuccessful = onSuccessful;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // The callback may be null; the dialog is dismissed whether or not a listener was given.
        if (onSuccessful != null) onSuccessful.onSuccessful(false);
        // Dismissed after the callback, so code run by the callback still finds the dialog
        // showing.
        confirmDialog.dismiss();
    }
}
