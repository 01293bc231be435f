// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.drm;

import android.content.Context;

public final class LicensingService {
    public static void verifyLicense(Context context, LicensingListener listener) {
    }
}
