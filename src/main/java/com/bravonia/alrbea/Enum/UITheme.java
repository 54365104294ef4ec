/*
 * Lists the app's UI themes and tells whether one is the current theme.
 */
package com.bravonia.alrbea.Enum;

import com.bravonia.alrbea.Utils;

import android.util.Log;

public enum UITheme {
    BROWN,
    DARK_GREEN,
    DARK_GRAY,
    BLUE,
    RED,
    GREEN,
    NEW_GREEN,
    BROWN_NEW,
    BLUE_NEW,
    WHITE, BLUE_LET, WHITE_NEW, BROWN_NEW_3, CUSTOM_1,CUSTOM_FIREBASE;


    /**
     * Logs both theme names on every call, then compares against Utils.getCurrentTheme by
     * identity.
     */
    public boolean isActive() {
        UITheme current = Utils.getCurrentTheme();
        Log.i("UITheme", "isActive : theme : " + this.name() + " | current : " + current.name());
        return this == current;
    }
}
