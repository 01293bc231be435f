// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.iap.model;

public class PurchaseUpdatesResponse {
}
