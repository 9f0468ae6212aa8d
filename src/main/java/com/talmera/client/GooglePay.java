/*
 * Handles Play Billing for one-time ("inapp") products through one shared instance. initialize
 * builds the BillingClient and posts a connection attempt to a main-looper Handler. When setup
 * succeeds, details for the configured product IDs are fetched into a cache. When it fails, the
 * attempt is repeated after 30 s, or after 3 s on a disconnect, using message 1. pay uses cached
 * details, or queries for them first, then launches the purchase flow. The result arrives later in
 * purchaseListener, which consumes each purchase and reports to the listener that
 * launchPurchaseFlow saved. The localized PayPoint methods read the same cache.
 */
package com.talmera.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.talmera.base.Helper;
import com.talmera.base.OnPayListener;
import com.talmera.base.PayPoint;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePay {

    private static String TAG = "Pay";
    /**
     * Set true once a purchase flow starts. Cleared when a purchase result arrives or when
     * launching fails.
     */
    private static boolean purchasing;
    /**
     * The most recent activity. It is used for purchase toasts and for reconnect attempts, and
     * setActivity replaces it.
     */
    protected Activity activity;
    /**
     * Created in initialize and null until then, so connectBilling and the retry messages need
     * initialize to run first.
     */
    protected Handler handler;

    /**
     * Makes one connection attempt. It keeps the activity it was created with, but retries are
     * built from the outer class's current activity.
     */
    class ConnectRunnable implements Runnable {
        final GooglePay googlePay;
        final Activity activity;

        ConnectRunnable(GooglePay googlePay, Activity activity) {
            this.googlePay = googlePay;
            this.activity = activity;
        }

        class ConnectStateListener implements BillingClientStateListener {
            final ConnectRunnable connectRunnable;

            ConnectStateListener(ConnectRunnable connectRunnable) {
                this.connectRunnable = connectRunnable;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int code = billingResult.getResponseCode();
                Log.e(GooglePay.getTag(), "connect " + code);
                // On success, details are prefetched for all configured IDs with no callback. Any
                // other code schedules message 1 after 30000 ms, and the handler turns that
                // message into a new connectBilling call.
                if (code == BillingClient.BillingResponseCode.OK) {
                    googlePay.queryProductDetails(activity,googlePay.productIds,null);
                } else {
                    googlePay.handler.sendEmptyMessageDelayed(1, 30000);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is retried sooner, after 3000 ms.
                googlePay.handler.sendEmptyMessageDelayed(1, 3000);
            }
        }

        @Override
        public void run() {
            try {
                Log.e(getTag(), "connect");
                googlePay.billingClient.startConnection(new ConnectStateListener(this));
            } catch (Exception e) {
                // If startConnection throws, the exception is only printed and no retry is
                // scheduled.
                e.printStackTrace();
            }
        }
    }

    interface ProductDetailsCallback {
        void onFailure();
        void onSuccess();
    }

    private void connectBilling(Activity activity) {
        // Posting to the handler makes the connection start on the activity's main looper thread.
        handler.post(new ConnectRunnable(this, activity));
    }

    /**
     * Stays null until initialize builds it. If building fails, it stays null and every later
     * billing call fails.
     */
    BillingClient billingClient;
    /**
     * Read from RemoteConfig when the shared instance is created; later changes to the config are
     * not seen.
     */
    String[] productIds = app.config.store.RemoteConfig.productIds;

    /**
     * Builds one inapp product entry per ID and runs an async query. An OK response with a
     * non-null list merges the results into productDetails by ID, overwriting older entries and
     * never removing any. onSuccess is called even when some requested IDs are missing from the
     * reply, which is why pay checks containsKey again. callback may be null, as in the connection
     * prefetch.
     */
    final void queryProductDetails(final Activity activity,String[] products, final ProductDetailsCallback callback) {

        Log.e(TAG, "getProductDetails: begin");

            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            // 初始化 QueryProductDetailsParams.Product 列表
            for (String productId : products) {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)  // 商品 ID
                                .setProductType("inapp")  // 商品类型
                                .build()
                );
            }
            // 构建查询参数
            QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();

            // 查询商品详情
            billingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                    int responseCode = billingResult.getResponseCode();
                    Log.e(TAG, "getProductDetails: " + responseCode + ", size:" + (productDetailsList != null ? productDetailsList.size() : "null"));

                    if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                        for (ProductDetails productDetail : productDetailsList) {
                            String productId = productDetail.getProductId();
                            Log.e(TAG, productDetail.toString());
                            // 保存到 Map 中
                            productDetails.put(productId, productDetail);
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        // 错误处理
                        Log.e(TAG, "getProductDetails: error=" + responseCode + "\n");
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            });
    }

    /**
     * Product ID to store details. Only queryProductDetails writes to it.
     */
    private Map<String, ProductDetails> productDetails = new HashMap<>();
    private OnPayListener payListener;
    /**
     * Only one purchase is tracked at a time; each new launch overwrites this ID and payListener.
     */
    private String pendingProductId; // 记录待支付的商品 ID

    /**
     * Saves the listener and product ID before launching, so purchaseListener can match the result
     * later. An OK code only means the purchase screen opened; the real outcome comes through
     * purchaseListener. A launch failure is reported at once with the billing response code.
     */
    private void launchPurchaseFlow(final Activity activity, ProductDetails productDetail, OnPayListener listener) {
        payListener = listener;
        pendingProductId = productDetail.getProductId();
        // 构建 BillingFlowParams
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams
                .newBuilder().
                setProductDetails(productDetail)  // 传入商品详情对象
                .build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // 启动购买流程
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        Log.e(TAG, "googlePay " + billingResult.getResponseCode());
        // 处理结果
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchasing = true;
        } else {
            purchasing = false;
            Helper.showToast(activity, "Fail to launch purchase", Toast.LENGTH_SHORT);
            listener.onPayFailure(billingResult.getResponseCode(), "launchBillingFlow fail");
        }
    }

    private void consumePurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }
        // Consuming by purchase token lets the same one-time product be bought again. The consume
        // result is only logged.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                Log.e(getTag(), "onConsumeResponse " + billingResult.getResponseCode());
            }
        };
        billingClient.consumeAsync(params, listener);
    }

    /**
     * Set as the BillingClient's listener in initialize, so it receives every purchase update from
     * the client.
     */
    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            purchasing = false;
            int responseCode = billingResult.getResponseCode();
            Log.e(getTag(), "onPurchasesUpdated: " + billingResult.getResponseCode());
            // Every purchase in the list is consumed, whether it matches or not. Success is
            // reported only for a purchase with a non-empty SKU list whose first product equals
            // pendingProductId. Example: pending "gem_100" with products ["gem_100"] shows the
            // toast and calls onPaySuccess. A purchase for any other ID is consumed without a
            // report.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    consumePurchase(purchase); // 消耗商品
                    if(payListener!=null&&pendingProductId!=null&&purchase.getSkus().size()>0&&purchase.getProducts().get(0).equals(pendingProductId)){
                        Helper.showToast(activity,"Purchase success!",Toast.LENGTH_SHORT);

                        if (payListener != null) {
                            payListener.onPaySuccess();
                        }
                    }
                }
            }  else if(responseCode == BillingClient.BillingResponseCode.USER_CANCELED){
                if (payListener != null) {
                    payListener.onPayCanceled();
                }
            }else {
                Helper.showToast(activity,"Purchase fail!",Toast.LENGTH_SHORT);

                if (payListener != null) {
                    payListener.onPayFailure(responseCode, "pay err");
                }
            }
        }
    };

    static String getTag() {
        return TAG;
    }

    private static GooglePay instance;

    /**
     * Created on the first call and shared by all callers afterwards.
     */
    public static GooglePay getInstance() {
        if (instance == null) {
            instance = new GooglePay();
        }
        return instance;
    }

    /**
     * Copies cached store details into the given point. The price is micros divided by one
     * million, so 1990000 becomes 1.99. With no cached entry the point is returned unchanged. Any
     * exception, such as a product with no one-time offer details, is swallowed, so the point may
     * come back only partly filled.
     */
    public PayPoint applyProductDetails(PayPoint payPointResult) {
        try {
            String id = payPointResult.getCode();
            ProductDetails detail = productDetails.get(id);
            if (detail != null) {
                payPointResult.setLocalizedName(detail.getName());
                payPointResult.setLocalizedDesc(detail.getDescription());
                payPointResult.setIsoCurrencyCode(detail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                payPointResult.setLocalizedPrice(detail.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000f);
                payPointResult.setLocalizedPriceString(detail.getOneTimePurchaseOfferDetails().getFormattedPrice());
            }
        } catch (Exception ignored) {
        }
        return payPointResult;
    }

    public PayPoint[] getLocalizedPayPoints() {
        // One slot per configured ID, each starting as an empty placeholder. Unlike
        // applyProductDetails, there is no try/catch here.
        PayPoint[] payPoints = new PayPoint[this.productIds.length];
        for (int i = 0; i < this.productIds.length; i++) {
            payPoints[i] = new PayPoint(this.productIds[i], "", 0, "");
            ProductDetails detail = productDetails.get(this.productIds[i]);
            if (detail != null) {
                payPoints[i].setLocalizedName(detail.getName());
                payPoints[i].setLocalizedDesc(detail.getDescription());
                payPoints[i].setIsoCurrencyCode(detail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                payPoints[i].setLocalizedPrice(detail.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000f);
                payPoints[i].setLocalizedPriceString(detail.getOneTimePurchaseOfferDetails().getFormattedPrice());
            }
        }
        return payPoints;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void initialize(Activity activity) {
        this.activity = activity;
        // The handler is created before connectBilling runs, because the connection attempt is
        // posted to it. Message 1 reconnects with whatever activity is current when the message
        // fires.
        handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 重新连接结算服务
                if (msg.what == 1) {
                    connectBilling(GooglePay.this.activity);
                }
            }
        };
        try {
            // Exceptions while building are only printed, which leaves billingClient null and no
            // connection started.
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(purchaseListener)
                    .enablePendingPurchases()
                    .build();
            connectBilling(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(final Activity activity, final String productId, final OnPayListener listener) {
        try {
            Log.e(getTag(), "google");
            // Cached details start the purchase flow at once. An empty or uncached ID goes to a
            // single-ID query first.
            if(productId.length()>0&&productDetails.containsKey(productId)){
                launchPurchaseFlow(activity, productDetails.get(productId), listener);
            }else{
                queryProductDetails(activity,new String[]{productId}, new ProductDetailsCallback() {
                    @Override
                    public void onSuccess() {
                        // The query can succeed without returning this ID, so the cache is checked
                        // again before launching.
                        if(productDetails.containsKey(productId)){
                            launchPurchaseFlow(activity, productDetails.get(productId), listener);

                        }else{
                            Helper.showToast(activity, "Not available for purchase", Toast.LENGTH_SHORT);
                            // Code -1 is used here for lookup failures rather than a billing
                            // response code.
                            listener.onPayFailure(-1, "product err");
                        }
                    }
                    @Override
                    public void onFailure() {
                        Helper.showToast(activity, "Not available for purchase", Toast.LENGTH_SHORT);
                        listener.onPayFailure(-1, "product err");
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception on the way, including a null productId failing at length(), is
            // reported as failure code -1.
            listener.onPayFailure(-1, "google fail");
        }
    }
}
