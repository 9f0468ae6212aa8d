// Stand-in for Google Play Billing's result, which is not served.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    /**
     * Keeps only the code; the library's result also carries a debug message.
     */
    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /** The response code, 0 when the call succeeded. */
    public int getResponseCode() {
        return responseCode;
    }
}
