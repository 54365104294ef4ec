/*
 * Adapter callback for a list dialog that passes the clicked item's index to the callback as a
 * success and closes the dialog; the item name is ignored.
 */
package com.bravonia.alrbea;

import android.app.Dialog;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnSuccessful;

/**
 * Item callback that reports the clicked position and closes the dialog.
 */
class ListDialogItemCallback implements AdapterCallback {
    final OnSuccessful onSuccessful;
    final Dialog listDialog;

    ListDialogItemCallback(OnSuccessful onSuccessful, Dialog listDialog) {
        this.onSuccessful = onSuccessful;
        this.listDialog = listDialog;
    }

    @Override
    public void onItemClick(int indexed, String name) {
        // With no callback the click does nothing, and the dialog stays open.
        if (onSuccessful != null) {
            // The index is boxed to fit the two-argument callback, so a click on the first item
            // gives (true, 0).
            onSuccessful.onSuccessful(true, Integer.valueOf(indexed));
            listDialog.dismiss();
        }
    }
}
