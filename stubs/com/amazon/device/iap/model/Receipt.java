// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.iap.model;

public class Receipt {
    private final String receiptId, sku;
    private final boolean canceled;

    public Receipt(String receiptId, String sku, boolean canceled) {
        this.receiptId = receiptId; this.sku = sku; this.canceled = canceled;
    }

    public String getReceiptId() { return receiptId; }

    public String getSku() { return sku; }

    public boolean isCanceled() { return canceled; }
}
