// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.iap.model;

public class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final String sku;
    private final RequestStatus status;
    private final Receipt receipt;

    public PurchaseResponse(String sku, RequestStatus status, Receipt receipt) {
        this.sku = sku; this.status = status; this.receipt = receipt;
    }

    public String getSku() { return sku; }

    public RequestStatus getRequestStatus() { return status; }

    public Receipt getReceipt() { return receipt; }
}
