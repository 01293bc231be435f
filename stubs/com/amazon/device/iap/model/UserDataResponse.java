// Stand-in for the Amazon IAP and DRM SDK, which is not served here: the store answers unpaid.
package com.amazon.device.iap.model;

public class UserDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final RequestStatus status;
    private final String userId;

    public UserDataResponse(RequestStatus status, String userId) { this.status = status; this.userId = userId; }

    public RequestStatus getRequestStatus() { return status; }

    public String getUserId() { return userId; }
}
