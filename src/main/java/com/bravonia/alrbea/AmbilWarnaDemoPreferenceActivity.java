/*
 * Shows a settings screen whose preferences are inflated from the demopreference XML resource when
 * the activity is created.
 */
package com.bravonia.alrbea;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class AmbilWarnaDemoPreferenceActivity extends PreferenceActivity{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.demopreference);
    }
}
