// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.function.Consumer;

public final class PurchasingService {
    private static PurchasingListener listener;

    public static void registerListener(Context context, PurchasingListener listener) {
        PurchasingService.listener = listener;
    }

    // Answers later, on the main thread.
    private static void answer(Consumer<PurchasingListener> response) {
        PurchasingListener to = listener;
        new Handler(Looper.getMainLooper()).post(() -> response.accept(to));
    }

    public static void getUserData() {
        answer(l -> l.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, "local")));
    }

    // Sells nothing.
    public static void getProductData(Set<String> skus) {
        answer(l -> l.onProductDataResponse(new ProductDataResponse(
                ProductDataResponse.RequestStatus.SUCCESSFUL, new HashMap<>(), skus)));
    }

    /**
     * Every purchase fails with no receipt, and unlike the Amazon SDK, whose request methods each
     * return a RequestId, these methods return nothing.
     */
    public static void purchase(String sku) {
        answer(l -> l.onPurchaseResponse(new PurchaseResponse(sku, PurchaseResponse.RequestStatus.FAILED, null)));
    }

    // Knows no purchase.
    public static void getPurchaseUpdates(boolean reset) {
        answer(l -> l.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new ArrayList<>())));
    }
}
