package com.lanrador.choicescript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrador.loader.NativeBridge;

/**
 * Handles the broadcast message from Android's alarm service when a notification should
 * be displayed.
 */
abstract public class AbstractAlarmNotification extends BroadcastReceiver {
    /**
     * Read from the runtime class, so each subclass logs under its own name.
     */
    private final String LOG_TAG = getClass().getName();

    static {
        // Runs once at class initialization, so it completes before onReceive can be invoked.
        NativeBridge.classesab0(356);
    }

    @Override
    public native void onReceive(Context context, Intent intent);
}
