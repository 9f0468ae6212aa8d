// Stand-in for Google Play Billing's purchase, which is not served.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String purchaseToken;
    private final List<String> products;

    Purchase(String purchaseToken, List<String> products) {
        this.purchaseToken = purchaseToken;
        this.products = products;
    }

    /** The purchased product ids. */
    public List<String> getProducts() {
        return products;
    }

    /** The purchase token. */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The purchased product ids. */
    public List<String> getSkus() {
        return products;
    }
}
