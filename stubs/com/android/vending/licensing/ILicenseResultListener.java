// Stand-in for the Play licensing service's interface, which is not served here.
package com.android.vending.licensing;

import android.os.Binder;
import android.os.IInterface;

public interface ILicenseResultListener extends IInterface {
    void verifyLicense(int code, String data, String signature);

    abstract class Stub extends Binder implements ILicenseResultListener {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
