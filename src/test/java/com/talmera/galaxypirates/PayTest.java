/*
 * Robolectric tests of Helper.pay and the PayPoint lookups against the billing client.
 * putGemsOnSale registers one product before launch, so the query made at start-up picks it up,
 * and then idles. Each test sets how the billing client answers the next purchase with
 * answerNextPurchase, then checks the callback, the toast and the Pay log.
 */
package com.talmera.galaxypirates;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.talmera.base.Helper;
import com.talmera.base.PayPoint;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PayTest extends AppTestBase {
    private static final String GEMS = "galaxypirates.gems_small";

    @Before
    public void putGemsOnSale() {
        // Added before launch so its details are present when the app queries the store at start;
        // 990000 micros becomes a localizedPrice of 0.99.
        BillingClient.addProduct(new ProductDetails(GEMS, "Small gems", "100 gems", "USD", 990000, "$0.99"));
        launch();
        idle();
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() {
        // Response code 0 is success, after which the purchase is consumed, as the last Pay log
        // line confirms.
        BillingClient.answerNextPurchase(0);
        Helper.pay(activity, GEMS, heard);
        idle();
        assertEquals(Collections.singletonList("onPaySuccess"), heard.calls);
        assertEquals("Purchase success!", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> payLog = ShadowLog.getLogsForTag("Pay");
        assertEquals("onConsumeResponse 0", payLog.get(payLog.size() - 1).msg);
    }

    @Test
    public void cancelledAndFailedPurchasesAreReported() {
        // With no answer set, the purchase ends as canceled.
        Helper.pay(activity, GEMS, heard);
        idle();
        assertEquals(Collections.singletonList("onPayCanceled"), heard.take());

        // Code 6 reaches the listener as status 6 with "pay err" and brings up the fail toast.
        BillingClient.answerNextPurchase(6);
        Helper.pay(activity, GEMS, heard);
        idle();
        assertEquals(Collections.singletonList("onPayFailure 6 pay err"), heard.take());
        assertEquals("Purchase fail!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownOrEmptyProductIsNotAvailable() {
        // An id the store does not know and an empty id both fail with status -1 and "product
        // err".
        Helper.pay(activity, "galaxypirates.no_such_product", heard);
        idle();
        Helper.pay(activity, "", heard);
        idle();
        assertEquals(Arrays.asList("onPayFailure -1 product err", "onPayFailure -1 product err"), heard.calls);
        assertEquals("Not available for purchase", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pricesComeFromTheStoreProductDetails() {
        PayPoint point = Helper.getPayPoint(GEMS);
        assertEquals("Small gems", point.getLocalizedName());
        assertEquals("100 gems", point.getLocalizedDesc());
        assertEquals("USD", point.getIsoCurrencyCode());
        // 990000 / 1000000 = 0.99, compared with a delta of 0.
        assertEquals(0.99f, point.getLocalizedPrice(), 0f);
        assertEquals("$0.99", point.getLocalizedPriceString());

        PayPoint[] points = Helper.getPayPoints();
        // One PayPoint per product id, in the same order, so points[0] belongs to the first id.
        assertEquals(app.config.store.RemoteConfig.productIds.length, points.length);
        assertEquals(GEMS, points[0].getCode());
        assertEquals("$0.99", points[0].getLocalizedPriceString());
    }
}
