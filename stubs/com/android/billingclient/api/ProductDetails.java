// Stand-in for Google Play Billing's product details, which are not served: an in-app product with
// one one-time price.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    private final String name;
    private final String description;
    private final OneTimePurchaseOfferDetails offer;

    /**
     * A public constructor for tests; the library's ProductDetails has none and is built only from
     * Play's responses.
     */
    public ProductDetails(String productId, String name, String description, String currencyCode, long priceMicros, String formattedPrice) {
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.offer = new OneTimePurchaseOfferDetails(currencyCode, priceMicros, formattedPrice);
    }

    /** The product id. */
    public String getProductId() {
        return productId;
    }

    /** The name. */
    public String getName() {
        return name;
    }

    /** The description. */
    public String getDescription() {
        return description;
    }

    /** The one-time purchase offer. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        // Never null here; the library returns null for products without a one-time offer, such as
        // subscriptions.
        return offer;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + ", " + offer.formattedPrice + "}";
    }

    public static class OneTimePurchaseOfferDetails {
        private final String currencyCode;
        private final long priceMicros;
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String currencyCode, long priceMicros, String formattedPrice) {
            this.currencyCode = currencyCode;
            this.priceMicros = priceMicros;
            this.formattedPrice = formattedPrice;
        }

        /** The formatted price. */
        public String getFormattedPrice() {
            return formattedPrice;
        }

        /** The price in millionths of the currency. */
        public long getPriceAmountMicros() {
            return priceMicros;
        }

        /** The ISO 4217 currency code. */
        public String getPriceCurrencyCode() {
            return currencyCode;
        }
    }
}
