// Stand-in for the Play licence server, which is not served here: it always refuses.
package com.android.vending.licensing;

public class LicenseServer extends ILicensingService.Stub {
    @Override
    public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) {
        listener.verifyLicense(ILicenseResultListener.NOT_LICENSED, null, null);
    }
}
