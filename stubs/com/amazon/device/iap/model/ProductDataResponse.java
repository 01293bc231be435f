// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.iap.model;

import java.util.Map;
import java.util.Set;

public class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final RequestStatus status;
    private final Map<String, Product> products;
    private final Set<String> unavailable;

    public ProductDataResponse(RequestStatus status, Map<String, Product> products, Set<String> unavailable) {
        this.status = status; this.products = products; this.unavailable = unavailable;
    }

    public RequestStatus getRequestStatus() { return status; }

    public Map<String, Product> getProductData() { return products; }

    public Set<String> getUnavailableSkus() { return unavailable; }
}
