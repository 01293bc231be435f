package com.lanrador.choicescript;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanrador.loader.NativeBridge;

/**
 * Callbacks arrive on the main thread. onServiceDisconnected means the service's process went
 * away, not that unbind was called.
 */
class TransferServiceConnection implements ServiceConnection {
    final TransferService transferService;

    static {
        NativeBridge.registerNatives(441);
    }

    TransferServiceConnection(TransferService service) { this.transferService = service; }

    @Override
    public native void onServiceConnected(ComponentName className, IBinder service);

    @Override
    public native void onServiceDisconnected(ComponentName className);
}
