/*
 * Lets JavaScript schedule and cancel one wake-up alarm that broadcasts to the app's
 * AlarmNotification receiver. Both calls build an identical PendingIntent (same component, request
 * code 0), so cancel matches what schedule set, and a new schedule replaces the earlier alarm.
 * Scheduling happens only while the app's process is in the foreground.
 */
package com.lanrador.choicescript;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lanrador.loader.NativeBridge;

public class NotificationBridge {
    private final ChoiceScriptActivity choiceScriptActivity;

    static {
        NativeBridge.registerNatives(224);
    }

    NotificationBridge(ChoiceScriptActivity choiceScriptActivity) {
        this.choiceScriptActivity = choiceScriptActivity;
    }

    /**
     * @return whether this app is the current foreground app
     */
    private boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) choiceScriptActivity.getSystemService(Context.ACTIVITY_SERVICE);
        // The process list can be null, and that case is treated as not in the foreground.
        if (am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            // The match is on the process name equal to the package name, so only the app's main
            // process counts.
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && p.processName.equals(choiceScriptActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private PendingIntent pendingIntent() {
        Intent intent = new Intent().setClassName(choiceScriptActivity,
                choiceScriptActivity.getPackageName() + ".AlarmNotification");
        return PendingIntent.getBroadcast(choiceScriptActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Schedules a notification.
     */
    @JavascriptInterface
    public void scheduleNotification(long timeMillis) {
        // Requests made while the app is in the background are dropped without any answer to
        // JavaScript.
        if (!isAppOnForeground()) {
            return;
        }
        ((AlarmManager) choiceScriptActivity.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent());
    }

    /**
     * Cancels a scheduled notification.
     */
    @JavascriptInterface
    public void cancelNotification() {
        ((AlarmManager) choiceScriptActivity.getSystemService(Context.ALARM_SERVICE))
                .cancel(pendingIntent());
    }
}
