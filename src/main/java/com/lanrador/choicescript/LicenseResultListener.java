/*
 * Receives the licensing check's answer, passes only the response code to the owning
 * TransferService, then unbinds the licensing connection.
 */
package com.lanrador.choicescript;

import com.android.vending.licensing.ILicenseResultListener;
import com.lanrador.loader.NativeBridge;

class LicenseResultListener extends ILicenseResultListener.Stub {
    final TransferServiceConnection connection;

    static {
        NativeBridge.registerNatives(341);
    }

    LicenseResultListener(TransferServiceConnection connection) { this.connection = connection; }

    @Override
    public void verifyLicense(int code, String data, String signature) {
        connection.transferService.verifyLicense(code);
        // Unbinding here ends the single check started in onServiceConnected.
        connection.transferService.unbindService(connection);
    }
}
