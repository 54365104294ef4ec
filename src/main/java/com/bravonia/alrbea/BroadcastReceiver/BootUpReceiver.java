/*
 * Relaunches the app's splash activity when this receiver gets a broadcast.
 */
package com.bravonia.alrbea.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravonia.alrbea.UI.Activity.SplashScreen;

public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent pushIntent = new Intent(context, SplashScreen.class);

        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; onReceive never checks the intent's action.
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(pushIntent);

    }

}
