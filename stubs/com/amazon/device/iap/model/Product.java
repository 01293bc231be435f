// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.iap.model;

public class Product {
    private final String sku, price;

    public Product(String sku, String price) { this.sku = sku; this.price = price; }

    public String getSku() { return sku; }

    public String getPrice() { return price; }
}
