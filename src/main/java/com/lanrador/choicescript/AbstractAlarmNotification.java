/*
 * Receives a broadcast and posts a single reminder notification titled with the app name, which
 * opens the app's launch activity when tapped. On Android O and later it first registers a
 * "reminders" channel, and the builder then posts to that channel. notify always uses id 0, so
 * each new reminder replaces the one before it.
 */
package com.lanrador.choicescript;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanrador.unsupervised.R;

import com.lanrador.loader.NativeBridge;

/**
 * Handles the broadcast message from Android's alarm service when a notification should
 * be displayed.
 */
abstract public class AbstractAlarmNotification extends BroadcastReceiver {
    private final String LOG_TAG = getClass().getName();

    static {
        NativeBridge.classesab0(356);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "Posting reminder");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        // Notification channels exist only from API 26, so this is skipped on older devices.
        // Creating a channel that already exists does not add a second one, so it can run on every
        // broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("reminders", title,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent game = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        nm.notify(0, new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentIntent(PendingIntent.getActivity(context, 0, game, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }
}
