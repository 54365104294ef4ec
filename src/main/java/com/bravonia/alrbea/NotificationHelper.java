/*
 * Reads the user's notification settings for a prayer or iqama alert and prepares a notification
 * builder. The builder vibrates when vibration is enabled and opens the splash screen when tapped.
 * Nothing is prepared when the settings disallow this kind of alert.
 */
package com.bravonia.alrbea;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.bravonia.alrbea.UI.Activity.SplashScreen;

public class NotificationHelper {
    public static String NOTIFICATION_TITLE = "notification_title";
    public static String NOTIFICATION_DETAILS = "notification_details";
    public static String NOTIFICATION_ID = "notification_id";
    public static String NOTIFICATION = "notification";

    public static void notifyForPrayerTime(Context context, String title, String details, long when, int notificationId, boolean isQaama) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The ringtone is stored as a URI string; the default points at the system notification
        // sound setting.
        String uriString = preferences.getString("notifications_ringtone", "content://settings/system/notification_sound");
        boolean vibrate = preferences.getBoolean("notifications_vibrate", true);
        boolean allowNotification = preferences.getBoolean("allow_notifications", true);
        boolean allowIqamaNotification = preferences.getBoolean("allow_iqama_notifications", true);
        Uri sound = Uri.parse(uriString);

        // && binds tighter than ||, so this means notifications allowed and (not iqama, or iqama
        // alerts allowed). For example, allow=true, allow_iqama=false and isQaama=true gives
        // false.
        if (allowNotification && !isQaama || allowNotification && allowIqamaNotification && isQaama) {
            NotificationCompat.Builder customNotificationBuilder = new NotificationCompat.Builder(context);

            if (vibrate)
                customNotificationBuilder.setVibrate(new long[]{1000, 1000});

            // Opens the app as its launcher does. Request code 0 with FLAG_UPDATE_CURRENT reuses
            // any matching pending intent and replaces its extras.
            PendingIntent pendingIntent = TaskStackBuilder.create(context).addNextIntent(new Intent(context, SplashScreen.class))
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            customNotificationBuilder.setContentIntent(pendingIntent);
        }
    }

    public static void cancelAllFiredNotification(Context context, int notificationId) {
    }
}
