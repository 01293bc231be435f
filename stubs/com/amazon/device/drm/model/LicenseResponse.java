// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.drm.model;

public class LicenseResponse {
    public enum RequestStatus { LICENSED, NOT_LICENSED }

    private final RequestStatus status;

    public LicenseResponse(RequestStatus status) { this.status = status; }

    public RequestStatus getRequestStatus() { return status; }
}
