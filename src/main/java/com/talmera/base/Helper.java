/*
 * Gives the game one set of static calls for ads, payments and subscriptions, app and device info,
 * lifecycle events, logging and toasts, each handed to one AdSdk method with its arguments in the
 * same order. No state is kept here, so results depend entirely on AdSdk. All four init overloads
 * with an Activity end in AdSdk.initSdk, filling missing ids and listener with null. The Activity
 * lifecycle calls map to AdSdk dispatch methods. getAppInfo is the one method that adds logic of
 * its own, replacing an empty result with a caller default, and setFloatAdPosition reaches AdSdk
 * through showFloatAd.
 */
package com.talmera.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talmera.base.ads.AdSdk;

import java.util.Map;

/**
 * Static entry point that forwards every call to {@link AdSdk}.
 */
public class Helper {
    /**
     * Listeners are registered per Activity, so the same Activity must be passed when loading or
     * showing the matching ad type.
     */
    public static void addBannerAdListener(Activity activity, OnAdListener adListener) {
        AdSdk.addBannerListener(activity, adListener);
    }

    public static void addInterstitialAdListener(Activity activity, OnAdListener adListener) {
        AdSdk.addInterstitialListener(activity, adListener);
    }

    public static void addRewardVideoAdListener(Activity activity, OnAdListener adListener) {
        AdSdk.addRewardVideoListener(activity, adListener);
    }

    /**
     * Goes to AdSdk.checkPay with the pay point id unchanged, and the result is reported through
     * onPayListener, not returned.
     */
    public static void check_pay(Activity activity, String payPointId, OnPayListener onPayListener) {
        AdSdk.checkPay(activity, payPointId, onPayListener);
    }

    /**
     * The signature is passed along as given; this wrapper does not inspect it.
     */
    public static void check_subscribe(Activity activity, String payPointId, String signature, OnPayListener onPayListener) {
        AdSdk.checkSubscribe(activity, payPointId, signature, onPayListener);
    }

    /**
     * Debug messages are sent through AdSdk.logError, the same call used for errors.
     */
    public static void debug(String tag, String msg) {
        AdSdk.logError(tag, msg);
    }

    public static void destroyBannerAd(Activity activity) {
        AdSdk.destroyBanner(activity);
    }

    public static void destroyFullScreenAd(Activity activity) {
        AdSdk.destroyFullScreenAd(activity);
    }

    public static void destroyInterstitialAd(Activity activity) {
        AdSdk.destroyInterstitialAd(activity);
    }

    public static void destroyRewardVideoAd(Activity activity) {
        AdSdk.destroyRewardVideoAd(activity);
    }

    /**
     * Returns whatever AdSdk.getDeviceId gives, with no caching or fallback here.
     */
    public static String getAndroidId() {
        return AdSdk.getDeviceId();
    }

    public static int getAppIcon() {
        return AdSdk.getAppIconRes();
    }

    /**
     * Looks the name up with "." as AdSdk's first argument; an empty result is swapped for
     * defaultValue, e.g. "" gives defaultValue while "abc" is returned as is. isEmpty is called
     * directly on the result, so AdSdk must return a non-null string.
     */
    public static String getAppInfo(String name, String defaultValue) {
        String value = AdSdk.getAppInfo(".", name);
        return value.isEmpty() ? defaultValue : value;
    }

    public static String getAppName() {
        return AdSdk.getAppName();
    }

    public static String getAppVersionCode() {
        return AdSdk.getVersionCode();
    }

    public static String getAppVersionName() {
        return AdSdk.getVersionName();
    }

    /**
     * Reads AdSdk.getChannelId; setAppid writes through AdSdk.setAppId.
     */
    public static String getAppid() {
        return AdSdk.getChannelId();
    }

    /**
     * Reads AdSdk.getPlatform; setChannel writes through AdSdk.setChannel.
     */
    public static String getChannel() {
        return AdSdk.getPlatform();
    }

    public static String getConfig() {
        return AdSdk.getConfigJson();
    }

    /**
     * Returns the value of AdSdk.getExtraInfo.
     */
    public static String getImei() {
        return AdSdk.getExtraInfo();
    }

    /**
     * Returns the value of AdSdk.getExtraData.
     */
    public static String getImsi() {
        return AdSdk.getExtraData();
    }

    public static String getLauncher(Context context) {
        return AdSdk.getLauncherClassName(context);
    }

    public static String getMonetizationType() {
        return AdSdk.getMtzType();
    }

    /**
     * Returns the value of AdSdk.getExtraTag.
     */
    public static String getOperatorName() {
        return AdSdk.getExtraTag();
    }

    public static String getPackageName() {
        return AdSdk.getAppPackageName();
    }

    /**
     * Looks up a single pay point by id through AdSdk.getLocalizedPayPoint.
     */
    public static PayPoint getPayPoint(String payPointId) {
        return AdSdk.getLocalizedPayPoint(payPointId);
    }

    public static PayPoint[] getPayPoints() {
        return AdSdk.getLocalizedPayPoints();
    }

    public static String getPid() {
        return AdSdk.getPid();
    }

    public static boolean hasIAA() {
        return AdSdk.isIaa();
    }

    public static boolean hasIAP() {
        return AdSdk.isIap();
    }

    public static boolean hasNotchInScreen(Activity activity) {
        return AdSdk.hasNotch(activity);
    }

    public static void hideBannerAd(Activity activity) {
        AdSdk.hideBannerAd(activity);
    }

    public static void hideFloatAd(Activity activity) {
        AdSdk.hideFloatAd(activity);
    }

    /**
     * Each shorter overload fills in null and calls the next: init(activity) becomes
     * init(activity, null), then init(activity, null, null, null), which ends in
     * AdSdk.initSdk(activity, null, null, null).
     */
    public static void init(Activity activity) {
        init(activity, null);
    }

    public static void init(Activity activity, OnInitListener onInitListener) {
        init(activity, null, null, onInitListener);
    }

    public static void init(Activity activity, String appId, String pId) {
        init(activity, appId, pId, null);
    }

    public static void init(Activity activity, String appId, String pId, OnInitListener onInitListener) {
        AdSdk.initSdk(activity, appId, pId, onInitListener);
    }

    /**
     * Takes a separate path from the Activity overloads: AdSdk.initContext gets only the Context,
     * with no ids and no listener.
     */
    public static void init(Context context) {
        AdSdk.initContext(context);
    }

    public static boolean isBannerAd() {
        return AdSdk.isBannerEnabled();
    }

    public static boolean isBannerAdLoaded(Activity activity) {
        return AdSdk.isBannerLoaded(activity);
    }

    public static boolean isDefPid() {
        return AdSdk.isDefaultPid();
    }

    /**
     * Returns AdSdk.isAdDisabled.
     */
    public static boolean isDemo() {
        return AdSdk.isAdDisabled();
    }

    /**
     * The loaded checks ask AdSdk whether the ad can be shown now for this Activity, via the
     * canShow methods.
     */
    public static boolean isFullScreenAdLoaded(Activity activity) {
        return AdSdk.canShowFullScreenAd(activity);
    }

    public static boolean isInterstitialAd() {
        return AdSdk.isInterstitialEnabled();
    }

    public static boolean isInterstitialAdLoaded(Activity activity) {
        return AdSdk.canShowInterstitialAd(activity);
    }

    public static boolean isLandscape(Context context) {
        return AdSdk.isLandscape(context);
    }

    public static boolean isRewardVideoAd() {
        return AdSdk.isRewardVideoEnabled();
    }

    public static boolean isRewardVideoAdLoaded(Activity activity) {
        return AdSdk.canShowRewardVideoAd(activity);
    }

    public static boolean isSplashAd() {
        return AdSdk.isSplashEnabled();
    }

    public static boolean isStartFromGameCenter() {
        return AdSdk.isLaunchedFromGameCenter();
    }

    public static void loadBannerAd(Activity activity, AdPosition position, OnAdListener adListener) {
        AdSdk.loadBannerAd(activity, position, adListener);
    }

    public static void loadFullScreenAd(Activity activity, OnAdListener adListener) {
        AdSdk.loadFullScreenAd(activity, adListener);
    }

    public static void loadInterstitialAd(Activity activity, OnAdListener adListener) {
        AdSdk.loadInterstitialAd(activity, adListener);
    }

    public static void loadRewardVideoAd(Activity activity, OnAdListener adListener) {
        AdSdk.loadRewardVideoAd(activity, adListener);
    }

    public static void logEvent(String tag, String msg) {
        AdSdk.logEvent(tag, msg);
    }

    /**
     * Lifecycle calls go one-to-one to AdSdk dispatch methods; onRestart, onStart, onStop and
     * onDestroy pass no Activity.
     */
    public static void onActive(Activity activity) {
        AdSdk.dispatchActive(activity);
    }

    /**
     * Request code, result code and Intent are forwarded raw, with no filtering of request codes
     * here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdSdk.dispatchActivityResult(requestCode, resultCode, data);
    }

    public static void onCreate(Activity activity) {
        AdSdk.dispatchCreate(activity);
    }

    public static void onDestroy() {
        AdSdk.dispatchDestroy();
    }

    /**
     * Events with a parameter map go to AdSdk.reportEvent, while logEvent sends a tag and message
     * to AdSdk.logEvent.
     */
    public static void onEvent(String tag, Map<String, String> stringMap) {
        AdSdk.reportEvent(tag, stringMap);
    }

    /**
     * Goes to AdSdk.exit, while showDefaultExit goes to AdSdk.showExitDialog.
     */
    public static void onExit(Activity activity, OnExitListener onExitListener) {
        AdSdk.exit(activity, onExitListener);
    }

    public static void onLogin(Activity activity, String accountId) {
        AdSdk.onLogin(activity, accountId);
    }

    public static void onMoreGame(Activity activity) {
        AdSdk.showMoreGame(activity);
    }

    public static void onNewIntent(Intent intent) {
        AdSdk.dispatchNewIntent(intent);
    }

    public static void onPause(Activity activity) {
        AdSdk.dispatchPause(activity);
    }

    /**
     * All eight payment-result values go, in the same order, to AdSdk.reportPurchase.
     */
    public static void onPayResult(Activity activity, String token, String sku, int price, String tag, String orderId, boolean isBilling, String sign) {
        AdSdk.reportPurchase(activity, token, sku, price, tag, orderId, isBilling, sign);
    }

    public static void onRestart() {
        AdSdk.dispatchRestart();
    }

    public static void onResume(Activity activity) {
        AdSdk.dispatchResume(activity);
    }

    public static void onStart() {
        AdSdk.dispatchStart();
    }

    public static void onStop() {
        AdSdk.dispatchStop();
    }

    public static void pay(Activity activity, String payPointId, OnPayListener onPayListener) {
        AdSdk.pay(activity, payPointId, onPayListener);
    }

    /**
     * The float overload takes an int start and a float end, both passed to AdSdk.randomFloat; the
     * int overload uses AdSdk.randomInt.
     */
    public static float random(int start, float end) {
        return AdSdk.randomFloat(start, end);
    }

    public static int random(int start, int end) {
        return AdSdk.randomInt(start, end);
    }

    /**
     * Goes to AdSdk.setDebugInfo.
     */
    public static void setAppInfo(String tag, String msg) {
        AdSdk.setDebugInfo(tag, msg);
    }

    public static void setAppid(String appId) {
        AdSdk.setAppId(appId);
    }

    public static void setChannel(String channel) {
        AdSdk.setChannel(channel);
    }

    /**
     * Calls showFloatAd with the same point, so it has the same effect as showing the float ad
     * there.
     */
    public static void setFloatAdPosition(Activity activity, int point) {
        showFloatAd(activity, point);
    }

    /**
     * Goes to AdSdk.setDebugMode.
     */
    public static void setLogger(boolean debug) {
        AdSdk.setDebugMode(debug);
    }

    /**
     * Goes to AdSdk.addInitListener.
     */
    public static void setOnInitListener(OnInitListener onInitListener) {
        AdSdk.addInitListener(onInitListener);
    }

    public static void showBannerAd(Activity activity) {
        AdSdk.showBanner(activity);
    }

    /**
     * With a position this calls AdSdk.showBannerAtPosition; without one it calls
     * AdSdk.showBanner.
     */
    public static void showBannerAd(Activity activity, AdPosition position) {
        AdSdk.showBannerAtPosition(activity, position);
    }

    public static void showDefaultExit(Activity activity, OnExitListener onExitListener) {
        AdSdk.showExitDialog(activity, onExitListener);
    }

    public static void showFloatAd(Activity activity, int point) {
        AdSdk.showFloatAd(activity, point);
    }

    public static void showFullScreenAd(Activity activity) {
        AdSdk.showFullScreenAd(activity);
    }

    public static void showInterstitialAd(Activity activity) {
        AdSdk.showInterstitialAd(activity);
    }

    public static void showRewardVideoAd(Activity activity) {
        AdSdk.showRewardVideoAd(activity);
    }

    public static void showToast(Activity activity, String message, int duration) {
        AdSdk.showToast(activity, message, duration);
    }

    /**
     * The message-only overload uses AdSdk.postToast, needing no Activity or duration.
     */
    public static void showToast(String message) {
        AdSdk.postToast(message);
    }

    public static void startFromGameCenter(Activity activity) {
        AdSdk.startFromGameCenter(activity);
    }

    /**
     * extraData and the month count are passed to AdSdk.subscribe along with the id and signature.
     */
    public static void subscribe(Activity activity, String payPointId, String signature, String extraData, int months, OnPayListener onPayListener) {
        AdSdk.subscribe(activity, payPointId, signature, extraData, months, onPayListener);
    }

    public static void unsubscribe(Activity activity, String payPointId, String signature, OnPayListener onPayListener) {
        AdSdk.unsubscribe(activity, payPointId, signature, onPayListener);
    }

    /**
     * Goes to AdSdk.hideSystemUi for the given Activity.
     */
    public static void updateSystemUI(Activity activity) {
        AdSdk.hideSystemUi(activity);
    }
}
