/*
 * Base client with a default body for every payment, ad, lifecycle and game-center hook, so a
 * subclass overrides only what its platform supports. onCreate(Application) stores the Application
 * and onCreate(Activity) stores the Activity plus a Handler on its main looper; the getters return
 * null until these run. Ad-loaded and music checks default to false and getLocalizedPayPoints to
 * an empty array. getLocalizedPayPoint fills a pay point's localized fields from its own name,
 * description and price, and onExit defaults to Helper.showDefaultExit.
 */
package com.talmera.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.text.DecimalFormat;

public abstract class IClient {

    /**
     * Defaults to false; a subclass overrides it to report music as enabled.
     */
    public boolean isMusicEnable(Activity activity) {
        return false;
    }

    /**
     * Set only in onCreate(Activity), so it stays null until that call.
     */
    private Handler handler;
    private Activity activity;
    private Application application;

    /**
     * Returns "" for any channel unless a subclass overrides it.
     */
    public String getAppInfo(String channel) {
        return "";
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public void init(Activity activity) {
    }

    public void attachBaseContext(Application application, Context context) {

    }

    public void onCreate(Application application) {
        this.application = application;
    }

    /**
     * The Handler is bound to the Activity's main looper, so tasks posted to it run on that
     * Activity's UI thread; the Activity must be non-null.
     */
    public void onCreate(Activity activity) {
        this.activity = activity;
        handler = new Handler(activity.getMainLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public void pay(Activity activity, String code, OnPayListener onPayListener) {
    }

    public void check_pay(Activity activity, String code, OnPayListener onPayListener) {
    }

    public void subscribe(Activity activity, String code, OnPayListener onPayListener) {
    }

    public void check_subscribe(Activity activity, String code, String signature, OnPayListener onPayListener) {
    }

    public void unsubscribe(Activity activity, String code, String signature, OnPayListener onPayListener) {
    }

    /**
     * Returns an empty array rather than null, so callers can iterate without a check.
     */
    public PayPoint[] getLocalizedPayPoints() {
        return new PayPoint[]{};
    }

    /**
     * Mutates and returns the same object, treating getPrice() as hundredths of a yuan with
     * currency "CNY": 600 gives price 6.0 and "6元" because 600 % 100 is 0, while 650 gives 6.5
     * formatted as "6.50元".
     */
    public PayPoint getLocalizedPayPoint(PayPoint payPoint) {
        payPoint.setLocalizedName(payPoint.getName());
        payPoint.setLocalizedDesc(payPoint.getDesc());
        payPoint.setIsoCurrencyCode("CNY");
        payPoint.setLocalizedPrice(payPoint.getPrice() / 100.0f);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        payPoint.setLocalizedPriceString((payPoint.getPrice() % 100 == 0 ? String.valueOf(payPoint.getPrice() / 100) : decimalFormat.format(payPoint.getLocalizedPrice())) + "元");
        return payPoint;
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    /**
     * The default exit shows the dialog from Helper.showDefaultExit, which calls
     * AdSdk.showExitDialog.
     */
    public void onExit(Activity activity, OnExitListener onExitListener) {
        Helper.showDefaultExit(activity, onExitListener);
    }

    public void loadInterstitialAd(Activity activity, OnAdListener onAdListener) {

    }

    public void showInterstitialAd(Activity activity) {

    }

    public boolean isInterstitialAdLoaded(Activity activity) {
        return false;
    }

    /**
     * As a static method it cannot be overridden, only hidden, and it does nothing here; this
     * holds for each static add*AdListener method.
     */
    public static void addInterstitialAdListener(Activity activity, OnAdListener onAdListener) {

    }

    public void destroyInterstitialAd(Activity activity) {

    }

    public void loadFullScreenAd(Activity activity, OnAdListener onAdListener) {

    }

    public void showFullScreenAd(Activity activity) {

    }

    public boolean isFullScreenAdLoaded(Activity activity) {
        return false;
    }

    public void destroyFullScreenAd(Activity activity) {

    }

    public void loadRewardVideoAd(Activity activity, OnAdListener onAdListener) {

    }

    public void showRewardVideoAd(Activity activity) {

    }

    public boolean isRewardVideoAdLoaded(Activity activity) {
        return false;
    }

    public static void addRewardVideoAdListener(Activity activity, OnAdListener onAdListener) {

    }

    public void destroyRewardVideoAd(Activity activity) {

    }

    public void loadBannerAd(Activity activity, AdPosition position, OnAdListener onAdListener) {

    }

    public void showBannerAd(Activity activity) {
    }

    /**
     * The default ignores the position and falls back to showBannerAd(activity), so a subclass
     * must override this to honour it.
     */
    public void showBannerAd(Activity activity, AdPosition position) {
        showBannerAd(activity);
    }

    public void hideBannerAd(Activity activity) {

    }

    public static void addBannerAdListener(Activity activity, OnAdListener onAdListener) {

    }

    public boolean isBannerAdLoaded(Activity activity) {
        return false;
    }

    public void destroyBannerAd(Activity activity) {

    }

    public void showFloatAd(Activity activity, int pos) {

    }

    public void hideFloatAd(Activity activity) {

    }

    public void startFromGameCenter(Activity activity) {

    }

    /**
     * Defaults to false, so startFromGameCenter's empty default leaves the launch unreported.
     */
    public boolean isStartFromGameCenter() {
        return false;
    }

    public void onNewIntent(Intent intent) {

    }

    public void onMoreGame(Activity activity) {

    }

    public void onActive(Activity activity) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void logEvent(String tag, String message) {

    }
}
