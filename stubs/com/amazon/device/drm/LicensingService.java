// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.drm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.drm.model.LicenseResponse;

public final class LicensingService {
    public static void verifyLicense(Context context, LicensingListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLicenseCommandResponse(
                new LicenseResponse(LicenseResponse.RequestStatus.NOT_LICENSED)));
    }
}
