// Stand-in for Google Play Billing, under the library's own names: the store it talks to can't be
// reached here. It sells only the products that a test's own call puts in its catalogue, and a
// purchase flow it launches ends as cancelled unless a test's own call answers it otherwise. Results
// come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Connection always succeeds and onBillingServiceDisconnected is never called, unlike Play
 * Billing, whose connection can fail or drop.
 */
public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    private static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    private static int nextPurchaseResponse = BillingResponseCode.USER_CANCELED;

    private final PurchasesUpdatedListener listener;
    private final List<String> unconsumedTokens = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Puts a product on sale; for a test's own call. */
    public static void addProduct(ProductDetails product) {
        catalogue.put(product.getProductId(), product);
    }

    /** The response code that ends the next purchase flow, 0 for paid; for a test's own call. */
    public static void answerNextPurchase(int responseCode) {
        nextPurchaseResponse = responseCode;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (catalogue.containsKey(product.productId)) {
                found.add(catalogue.get(product.productId));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
            }
        });
    }

    /**
     * Reads only the first product entry and ignores the activity; the library opens Play's
     * purchase screen over that activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        if (!catalogue.containsKey(productId)) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        final int response = nextPurchaseResponse;
        nextPurchaseResponse = BillingResponseCode.USER_CANCELED;
        post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = null;
                if (response == BillingResponseCode.OK) {
                    String token = UUID.randomUUID().toString();
                    unconsumedTokens.add(token);
                    purchases = Collections.singletonList(new Purchase(token, Collections.singletonList(productId)));
                }
                listener.onPurchasesUpdated(new BillingResult(response), purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        // Tokens are kept per client instance, so a purchase made through another BillingClient
        // can't be consumed here; in the library purchases belong to the user's account.
        final int response = unconsumedTokens.remove(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(new BillingResult(response), params.purchaseToken);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Allows pending purchases; this store has none. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /** Builds the client. */
        public BillingClient build() {
            // Builds even with no listener set; the library's build() throws
            // IllegalArgumentException in that case.
            return new BillingClient(listener);
        }
    }
}
