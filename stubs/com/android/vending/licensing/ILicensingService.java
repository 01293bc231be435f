// Stand-in for the Play licensing service's interface, which is not served here.
package com.android.vending.licensing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ILicensingService extends IInterface {
    void checkLicense(long nonce, String packageName, ILicenseResultListener listener);

    abstract class Stub extends Binder implements ILicensingService {
        // Local binders only.
        public static ILicensingService asInterface(IBinder binder) {
            return (ILicensingService) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
