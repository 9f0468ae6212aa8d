/*
 * Adapts the IClient callbacks to three shared helpers: GooglePay for billing, AdManager for ads
 * and AnalyticsHelper for analytics, exit dialogs and config lookups. The Application-level
 * onCreate prepares resources, the Mobile Ads SDK and the app-open ad manager. The Activity-level
 * onCreate then sets up analytics, billing and ads in that order. Nearly every other method is a
 * one-line forward. Billing only works after onCreate(Activity) has run, because
 * GooglePay.initialize is what creates the billing client; init only switches the activity the
 * helpers use.
 */
package com.talmera.client;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.talmera.base.AdPosition;
import com.talmera.base.IClient;
import com.talmera.base.OnAdListener;
import com.talmera.base.OnExitListener;
import com.talmera.base.OnPayListener;
import com.talmera.base.PayPoint;
import com.talmera.base.util.ResourceUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AppClient extends IClient {

    @Override
    public void onCreate(Application application) {
        // The base class runs first, so its state exists before any SDK is set up.
        super.onCreate(application);
        ResourceUtil.init(application);
        // 初始化移动广告 SDK
        MobileAds.initialize(
                application,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // The callback only logs the adapter status map. Nothing waits for it, so
                        // ad requests may be made before initialization finishes.
                        Log.e("App", "init completed " + initializationStatus.getAdapterStatusMap());
                    }
                });
        // Kept in a static field, so one instance exists per process; a second call replaces it.
        appOpenManager = new AppOpenManager(application);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Billing initialization builds the BillingClient and starts connecting. Connection
        // retries run on their own after that, so this call returns before billing is ready.
        AnalyticsHelper.getInstance().initAnalytics(activity);
        // 初始化 Google Pay
        GooglePay.getInstance().initialize(activity);
        // 初始化广告管理器
        AdManager.getInstance().init(activity);
    }

    /**
     * Never read in this class; holding the reference keeps the manager alive for the process.
     */
    private static AppOpenManager appOpenManager;

    @Override
    public void onResume(Activity activity) {
        AdManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AdManager.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy() {
        // onDestroy has no activity parameter, so it passes the base class's current activity.
        AdManager.getInstance().onDestroy(getActivity());
    }

    @Override
    public void onExit(Activity activity, OnExitListener listener) {
        AnalyticsHelper.getInstance().showExitDialog(activity,listener);
    }

    @Override
    public void init(Activity activity) {
        // Only swaps the activity references. GooglePay uses its activity for purchase toasts and
        // for reconnect attempts; no SDK is initialized again here.
        AnalyticsHelper.getInstance().setActivity(activity);
        GooglePay.getInstance().setActivity(activity);
    }



    @Override
    public PayPoint[] getLocalizedPayPoints() {
        // Returns one entry per configured product ID. An entry whose store details have not been
        // fetched yet keeps an empty name and a zero price.
        return GooglePay.getInstance().getLocalizedPayPoints();
    }

    @Override
    public PayPoint getLocalizedPayPoint(PayPoint point) {
        // Fills in and returns the same PayPoint object that was passed in, not a copy.
        return GooglePay.getInstance().applyProductDetails(point);
    }

    @Override
    public void pay(Activity activity, String productId, OnPayListener listener) {
        // The purchase outcome reaches the listener later and asynchronously, or at once if the
        // purchase flow cannot start.
        GooglePay.getInstance().pay(activity, productId, listener);
    }

    // ==================== 广告相关方法 ====================

    @Override
    public void loadBannerAd(Activity activity, AdPosition position, OnAdListener listener) {
        // The banner load request is passed to AdManager as banner options plus a listener;
        // loading itself happens inside AdManager.
        AdManager.getInstance().setBannerOptions(activity, position, listener);
    }

    @Override
    public void showBannerAd(Activity activity) {
        AdManager.getInstance().showBanner(activity);
    }

    @Override
    public void hideBannerAd(Activity activity) {
        AdManager.getInstance().hideBanner(activity);
    }

    @Override
    public boolean isBannerAdLoaded(Activity activity) {
        return AdManager.getInstance().isBannerLoaded(activity);
    }

    @Override
    public void destroyBannerAd(Activity activity) {
        AdManager.getInstance().destroyBanner(activity);
    }

    @Override
    public void loadInterstitialAd(Activity activity, OnAdListener listener) {
        // The interstitial load request is passed to AdManager as the listener it should use.
        AdManager.getInstance().setInterstitialListener(activity,listener);
    }

    @Override
    public void showInterstitialAd(Activity activity) {
        AdManager.getInstance().showInterstitial(activity);
    }

    @Override
    public boolean isInterstitialAdLoaded(Activity activity) {
        return AdManager.getInstance().isInterstitialReady(activity);
    }

    @Override
    public void destroyInterstitialAd(Activity activity) {
        AdManager.getInstance().clearInterstitialShowing(activity);
    }

    @Override
    public void loadRewardVideoAd(Activity activity, OnAdListener listener) {
        AdManager.getInstance().setRewardedListener(activity,listener);
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        AdManager.getInstance().showRewardedVideo(activity);
    }

    @Override
    public boolean isRewardVideoAdLoaded(Activity activity) {
        return AdManager.getInstance().isRewardedReady(activity);
    }

    @Override
    public void destroyRewardVideoAd(Activity activity) {
        // Rewarded-video teardown is routed to AdManager.clearInterstitialShowingOnBack.
        AdManager.getInstance().clearInterstitialShowingOnBack(activity);
    }

    @Override
    public void logEvent(String event, String message) {
        AnalyticsHelper.getInstance().logEvent(event,message);
    }


    @Override
    public String getAppInfo(String code) {
        // Values come from the analytics helper's config, looked up by key.
        return AnalyticsHelper.getInstance().getConfigString(code);
    }



}
