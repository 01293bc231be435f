// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.iap;

import android.content.Context;

public final class PurchasingService {
    public static void registerListener(Context context, PurchasingListener listener) {
    }
}
