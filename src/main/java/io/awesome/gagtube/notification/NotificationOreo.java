/*
 * Registers one high-importance notification channel with lights, vibration and badges turned on.
 * The general_channel_name string resource supplies both its id and its visible name.
 */
package io.awesome.gagtube.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import io.awesome.gagtube.R;

public class NotificationOreo {
    /**
     * NotificationChannel needs API 26, the app's minimum, so callers need no version check.
     */
    public static void init(final Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since the id is the localized string, code that posts notifications must use that same
        // resource text as the channel id.
        NotificationChannel notificationChannel =new NotificationChannel(context.getString(R.string.general_channel_name) ,
                context.getString(R.string.general_channel_name), NotificationManager.IMPORTANCE_HIGH);

        notificationChannel.enableLights(true);

        notificationChannel.enableVibration(true);

        notificationChannel.setShowBadge(true);
        // Without a manager no channel is created and no error is raised.
        if (notificationManager != null)
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
