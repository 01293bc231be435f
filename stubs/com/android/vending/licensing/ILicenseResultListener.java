// Stand-in for the Play licensing service's interface, which is not served here.
package com.android.vending.licensing;

import android.os.Binder;
import android.os.IInterface;

public interface ILicenseResultListener extends IInterface {
    int LICENSED = 0, NOT_LICENSED = 1, LICENSED_OLD_KEY = 2;

    void verifyLicense(int code, String data, String signature);

    abstract class Stub extends Binder implements ILicenseResultListener {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
