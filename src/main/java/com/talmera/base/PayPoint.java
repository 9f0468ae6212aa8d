/*
 * Value object for one in-app product. Code, name, price and description are fixed at
 * construction, while the localized fields start as null (price 0) and are filled later through
 * the setters from store product details. PayTest expects a store price of 990000 micros in USD to
 * arrive as localizedPrice 0.99f and localizedPriceString "$0.99".
 */
package com.talmera.base;

/**
 * One in-app product. The price is in hundredths; the localized values are those of the store.
 */
public class PayPoint {
    private final String code;
    private final String name;
    /**
     * Fixed at construction; unlike localizedPrice it does not come from the store.
     */
    private final int price;
    private final String desc;
    /**
     * Stays null until store details are copied in, so callers must handle null before the store
     * answers.
     */
    private String localizedName;
    private String localizedDesc;
    private String isoCurrencyCode;
    /**
     * 0 until set; being a float, a value such as 0.99 is held only approximately.
     */
    private float localizedPrice;
    /**
     * The store's own formatted text, passed through as is, e.g. "4,99 €" in StartTest; it is not
     * built from localizedPrice.
     */
    private String localizedPriceString;

    public PayPoint(String code, String name, int price, String desc) {
        this.code = code;
        this.name = name;
        this.price = price;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public String getLocalizedDesc() {
        return localizedDesc;
    }

    public void setLocalizedDesc(String localizedDesc) {
        this.localizedDesc = localizedDesc;
    }

    public String getIsoCurrencyCode() {
        return isoCurrencyCode;
    }

    public void setIsoCurrencyCode(String isoCurrencyCode) {
        this.isoCurrencyCode = isoCurrencyCode;
    }

    public float getLocalizedPrice() {
        return localizedPrice;
    }

    public void setLocalizedPrice(float localizedPrice) {
        this.localizedPrice = localizedPrice;
    }

    public String getLocalizedPriceString() {
        return localizedPriceString;
    }

    public void setLocalizedPriceString(String localizedPriceString) {
        this.localizedPriceString = localizedPriceString;
    }
}
