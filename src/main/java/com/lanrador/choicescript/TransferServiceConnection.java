/*
 * Connects TransferService to the licensing service. Once bound, it makes one checkLicense call
 * with a random nonce and the service's package name. The listener holds this connection so the
 * result can reach the service and unbind it.
 */
package com.lanrador.choicescript;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.licensing.ILicensingService;
import com.lanrador.loader.NativeBridge;

import java.security.SecureRandom;

class TransferServiceConnection implements ServiceConnection {
    final TransferService transferService;

    static {
        NativeBridge.registerNatives(441);
    }

    TransferServiceConnection(TransferService service) { this.transferService = service; }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        ILicensingService.Stub.asInterface(service).checkLicense(new SecureRandom().nextLong(),
                transferService.getPackageName(), new LicenseResultListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
