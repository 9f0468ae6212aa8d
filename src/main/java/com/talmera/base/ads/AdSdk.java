/*
 * Static facade that forwards an app's ad, payment, exit and lifecycle calls to one IClient
 * registered through setClient, and most calls do nothing or return defaults while none is
 * registered. Initialization is staged. initContext stores the application context and an empty
 * config once. initSdk throttles repeat calls to one per 60 seconds and queues OnInitListener
 * callbacks, and a task posted to the main looper later fires the queue, which is when client.init
 * runs and, through dispatchCreate, initialized becomes true. Ad calls consult the config's
 * ad_state switches, and show calls also enforce a start delay, a minimum interval or a 3-second
 * debounce, while wrapped ad and exit callbacks send named events to client.logEvent.
 */
package com.talmera.base.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import com.talmera.base.AdPosition;
import com.talmera.base.IClient;
import com.talmera.base.OnAdListener;
import com.talmera.base.OnExitListener;
import com.talmera.base.OnInitListener;
import com.talmera.base.OnPayListener;
import com.talmera.base.PayPoint;
import com.talmera.base.util.ResourceUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class AdSdk {
	/**
	 * Foreground activity stored by each initSdk call that gets past the 60-second throttle;
	 * toastHandler and logError show toasts on it, so it is null until then.
	 */
	protected static Activity activity;
	/**
	 * Application context, stored only by the first initContext call; getDeviceId and the
	 * package-info getters dereference it, so initContext must have run first.
	 */
	protected static Context context;
	/**
	 * 32 hex characters from a random UUID with its dashes removed, created once in initContext.
	 */
	protected static String sessionId;
	protected static OnInitListener initListener;
	/**
	 * Backend that the SDK calls delegate to; replaced by setClient, and while it is null most
	 * methods return defaults or do nothing.
	 */
	private static IClient client;
	/**
	 * OnInitListener callbacks waiting for the next main-looper drain posted by initSdk; the drain
	 * empties it before running them.
	 */
	private static List<OnInitListener> initListeners = new ArrayList<>();
	/**
	 * Time of the last initSdk call that was not throttled; starting at 0 lets the first call
	 * through.
	 */
	private static long lastInitTime = 0;
	/**
	 * Settings read by the ad gates, the debug level and getConfigJson; initContext must run
	 * before any of them, since they dereference it.
	 */
	private static JSONObject config;
	/**
	 * In logError, 0 logs nothing, 1 logs, and above 1 also shows a toast.
	 */
	private static int debugLevel = 0;
	/**
	 * Becomes true only inside the listener that dispatchCreate queues, when the initSdk drain
	 * runs it; after that addInitListener invokes new listeners at once and the pay calls stop
	 * calling init.
	 */
	protected static boolean initialized = false;
	/**
	 * Main-thread handler behind postToast, so toasts can be requested from any thread; messages
	 * with any other what code only reach the default handling.
	 */
	private static Handler toastHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8001) {
				Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Guards initContext so context, sessionId and config are set only on the first call.
	 */
	private static boolean contextSet = false;

	public static void setDebugMode(boolean debugMode) {
		debugLevel = debugMode ? 1 : 0;
	}

	public static void setDebugInfo(String pcode, String debugInfo) {
	}

	public static void setChannel(String Channel) {

	}

	public static void setAppId(String appId) {

	}

	public static String getExtraTag() {
		return "";
	}

	public static String getExtraInfo() {
		return "";
	}

	public static String getExtraData() {
		return "";
	}

	/**
	 * Seeded with the class-load time and shared by randomFloat and randomInt.
	 */
	private static Random random = new Random(System.currentTimeMillis());
	/**
	 * Class-load time, the origin for getRunningTime and therefore for the configured start delay.
	 */
	private static long startTime = System.currentTimeMillis();
	/**
	 * Updated both when showInterstitialAd starts a show and when the ad reports onAdOpened, so
	 * the interval counts from the later of the two.
	 */
	private static long lastInterstitialTime = 0;
	/**
	 * Updated both in showFullScreenAd and in the full-screen onAdOpened callback, so the interval
	 * counts from the later of the two.
	 */
	private static long lastFullScreenTime = 0;
	/**
	 * Set only in showRewardVideoAd; shows requested within 3000 ms of it are dropped.
	 */
	private static long lastRewardTime = 0;

	/**
	 * Checks if a notch exists on the given activity.
	 * 
	 * @param activity The activity to check.
	 * @return True if a notch exists on the activity's window, false otherwise.
	 */
	public static boolean hasNotch(Activity activity) {
		// 判断API版本是否不低于28
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			// 获取到顶视图
			View decorView = activity.getWindow().getDecorView();
			// 从顶视图的rootWindowInsets中获取DisplayCutout
			WindowInsets windowInsets = decorView.getRootWindowInsets();
			// getRootWindowInsets is null while the view is not attached to a window, which skips
			// straight to the manufacturer checks.
			if (windowInsets != null) {
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout != null) {
					// 通过DisplayCutout中的boundingRects来判断屏幕是否是刘海屏
					List<Rect> rects = displayCutout.getBoundingRects();
					// An empty rect list, like a missing cutout, falls through to the manufacturer
					// checks rather than returning false.
					if (rects != null && rects.size() > 0) {
						// 具有刘海
						return true;
					}
				}
			}
		}
		// 无法通过DisplayCutout判断时按厂商检测
		String manufacturer = android.os.Build.MANUFACTURER;
		if (TextUtils.isEmpty(manufacturer)) {
			return false;
		}
		// Manufacturer names are compared case-insensitively, so Xiaomi and XIAOMI both match.
		if (manufacturer.equalsIgnoreCase("HUAWEI")) {
			return hasHuaweiNotch(activity);
		}
		if (manufacturer.equalsIgnoreCase("xiaomi")) {
			return hasXiaomiNotch(activity);
		}
		if (manufacturer.equalsIgnoreCase("oppo")) {
			return hasOppoNotch(activity);
		}
		if (manufacturer.equalsIgnoreCase("vivo")) {
			return hasVivoNotch(activity);
		}
		return false;
	}

	/**
	 * Checks if the given Activity has a Huawei notch.
	 *
	 * @param activity The Activity to check.
	 * @return True if the Activity has a Huawei notch, false otherwise.
	 */
	private static boolean hasHuaweiNotch(Activity activity) {
		boolean ret = false;
		try {
			// The class is looked up through the activity's class loader; where it does not exist
			// loadClass throws and the empty catch leaves ret false.
			ClassLoader cl = activity.getClassLoader();
			Class HwNotchSizeUtil = cl
					.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			// hasNotchInScreen is called as a static method, so invoke ignores the Class object
			// passed as the receiver.
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Checks whether the given activity has an OPPO notch.
	 *
	 * @param activity The activity to check.
	 * @return true if the activity has an OPPO notch, false otherwise.
	 */
	private static boolean hasOppoNotch(Activity activity) {
		// True only when the package manager reports that exact system feature name.
		return activity.getPackageManager().hasSystemFeature(
				"com.oppo.feature.screen.heteromorphism");
	}

	/**
	 * Checks if the given activity has a Vivo notch.
	 *
	 * @param activity the activity to check
	 * @return true if the activity has a Vivo notch, false otherwise
	 */
	private static boolean hasVivoNotch(Activity activity) {
		try {
			// Any failure, including the class being absent, is printed and reported as no notch.
			Class FtFeature = Class.forName("android.util.FtFeature");
			Method method = FtFeature.getMethod("isFeatureSupport", int.class);
			return (boolean) method.invoke(FtFeature, 0x00000020);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks if the given activity has a notch display using the "ro.miui.notch"
	 * system property.
	 *
	 * @param activity The activity to check for a notch display.
	 * @return true if the activity has a notch display, false otherwise.
	 */
	private static boolean hasXiaomiNotch(Activity activity) {
		// Only a property value of exactly 1 counts; 0, which is also the fallback on error, and
		// any other value mean no notch.
		return getSystemPropertyInt("ro.miui.notch", activity) == 1;
	}

	/**
	 * Retrieves the value of a system property specified by the given key by
	 * invoking "android.os.SystemProperties.getInt(String, int)" through the
	 * activity's class loader. If an error occurs, 0 is returned.
	 *
	 * @param key      the key of the system property to retrieve
	 * @param activity the activity whose class loader is used
	 * @return the value of the system property, or 0 if an error occurs
	 */
	private static int getSystemPropertyInt(String key, Activity activity) {
		// Stays 0 if a reflective step below throws one of the caught exceptions; exceptions of
		// other types propagate to the caller.
		int ret = 0;
		try {
			Class SystemProperties = activity.getClassLoader()
					.loadClass("android.os.SystemProperties");
			// 参数类型
			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = int.class;
			Method getInt = SystemProperties.getMethod("getInt", paramTypes);
			// 参数
			Object[] params = new Object[2];
			params[0] = key;
			// SystemProperties returns this default when the key is unset, so an unset property
			// and a failure both yield 0.
			params[1] = 0;
			ret = (Integer) getInt.invoke(SystemProperties, params);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/* SDK方法 */
	public static void exit(Activity activity, final OnExitListener listener) {
		// When no client is set, nothing is called on listener, and exceptions thrown by
		// client.onExit are swallowed.
		try {
			if (client != null) {
				client.onExit(activity, new OnExitListener() {

					@Override
					public void onExitCancel() {
						listener.onExitCancel();
					}

					@Override
					public void onExitConfirm() {
						// The exit is logged with an empty JSON object before the caller's confirm
						// handler runs.
						logEvent("onExit", "{}");
						listener.onExitConfirm();
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public static void onLogin(Activity activity, String data) {
		logEvent("onLogin", data);
	}

	public static void reportPurchase(Activity activity, String code,
			String productId, int amount, String orderId, String currency,
			boolean success, String extra) {
		while (code.length() < 3) {
			code = "0" + code;
		}
	}

	public static PayPoint getLocalizedPayPoint(String productId) {
		// Placeholder with only productId filled in; it is returned as-is when no client is set,
		// otherwise the client receives it to localize.
		PayPoint point = new PayPoint(productId, "", 0, "");
		if (client != null) {
			return client.getLocalizedPayPoint(point);
		}
		return point;
	}

	public static PayPoint[] getLocalizedPayPoints() {
		// An empty array rather than null when no client is set.
		PayPoint[] points = new PayPoint[0];
		if (client != null) {
			return client.getLocalizedPayPoints();
		}
		return points;
	}

	public static boolean isIaa() {
		// Case-insensitive substring test on the client's mtz_type, so a value such as IAA_IAP
		// makes both isIaa and isIap true; an empty value gives false.
		return getMtzType() != null && getMtzType().toLowerCase().contains("iaa");
	}

	public static boolean isIap() {
		return getMtzType() != null && getMtzType().toLowerCase().contains("iap");
	}

	public static boolean isDefaultPid() {
		// True only for the exact pid string 100000 from the client's app info.
		return getPid() != null && getPid().equals("100000");
	}

	public static float randomFloat(float min, float max) {
		// Uniform in [min, max) because nextFloat is in [0, 1); for example min 2, max 4 and
		// nextFloat 0.25 give 2.5.
		return min + random.nextFloat() * (max - min);
	}

	public static int randomInt(int min, int max) {
		// Returns min through max - 1, e.g. randomInt(2, 5) yields 2, 3 or 4; max must exceed min,
		// since nextInt throws IllegalArgumentException for a bound of zero or less.
		return min + random.nextInt(max - min);
	}

	public static void subscribe(Activity activity, String productId,
			String developerPayload, String type, int month,
			final OnPayListener listener) {
		// Lazy init for callers that skipped dispatchCreate; init returns early within 60 s of its
		// last accepted call, so initialized may still be false afterwards.
		if (!initialized) {
			AdSdk.init(activity);
		}
		if (client != null) {
			client.subscribe(activity, productId, new OnPayListener() {

				@Override
				public void onPayCanceled() {
					listener.onPayCanceled();
				}

				@Override
				public void onPaySuccess() {
					listener.onPaySuccess();
				}

				@Override
				public void onPayFailure(int status, String description) {
					// Subscription failures are re-reported under one fixed status, with the
					// client's status kept in the text, e.g. status 7 and timeout become
					// [7]timeout.
					listener.onPayFailure(100099, "[" + status + "]" + description);
				}
			});
		}
	}

	public static void checkPay(Activity activity, String productId,
			final OnPayListener listener) {
		if (!initialized) {
			AdSdk.init(activity);
		}
		if (client != null) {
			// Unlike subscribe, check_pay failures keep the client's own status and description.
			client.check_pay(activity, productId, new OnPayListener() {

				@Override
				public void onPayCanceled() {
					listener.onPayCanceled();
				}

				@Override
				public void onPaySuccess() {
					listener.onPaySuccess();
				}

				@Override
				public void onPayFailure(int status, String description) {
					listener.onPayFailure(status, description);
				}
			});
		}
	}

	public static void unsubscribe(Activity activity, String productId,
			String developerPayload, final OnPayListener listener) {
		if (!initialized) {
			AdSdk.init(activity);
		}
		if (client != null) {
			client.unsubscribe(activity, productId, developerPayload,
					new OnPayListener() {

						@Override
						public void onPayCanceled() {
							listener.onPayCanceled();
						}

						@Override
						public void onPaySuccess() {
							listener.onPaySuccess();
						}

						@Override
						public void onPayFailure(int status, String description) {
							// Same failure rewrite as subscribe: fixed status, original status in
							// brackets before the description.
							listener.onPayFailure(100099,
									"[" + status + "]" + description);
						}
					});
		}
	}

	public static void checkSubscribe(Activity activity, String productId,
			String token, final OnPayListener listener) {
		if (!initialized) {
			AdSdk.init(activity);
		}
		if (client != null) {
			client.check_subscribe(activity, productId, token, new OnPayListener() {

				@Override
				public void onPayCanceled() {
					listener.onPayCanceled();
				}

				@Override
				public void onPaySuccess() {
					listener.onPaySuccess();
				}

				@Override
				public void onPayFailure(int status, String description) {
					// Same failure rewrite as subscribe.
					listener.onPayFailure(100099,
							"[" + status + "]" + description);
				}
			});
		}
	}

	public static void pay(Activity activity, String productId,
			final OnPayListener listener) {
		if (!initialized) {
			AdSdk.init(activity);
		}
		if (client != null) {
			client.pay(activity, productId, new OnPayListener() {

				@Override
				public void onPayCanceled() {
					listener.onPayCanceled();
				}

				@Override
				public void onPaySuccess() {
					listener.onPaySuccess();
				}

				@Override
				public void onPayFailure(int status, String description) {
					// Status and description pass through unchanged.
					listener.onPayFailure(status, description);
				}
			});
		}
	}

	public static void showInterstitialAd(Activity activity) {
		// The timestamp is set before delegating, so a second call right after is blocked by the
		// interval even if the ad has not opened yet.
		if (canShowInterstitialAd(activity)) {
			lastInterstitialTime = System.currentTimeMillis();
			client.showInterstitialAd(activity);
		}
	}

	public static void showRewardVideoAd(Activity activity) {
		if (!isRewardVideoEnabled()) {
			return;
		}
		if (client != null && client.isRewardVideoAdLoaded(activity)) {
			// 3-second debounce; rejected calls do not move lastRewardTime, so the window counts
			// only from the last accepted show.
			if (System.currentTimeMillis() - lastRewardTime > 3000) {
				lastRewardTime = System.currentTimeMillis();
				client.showRewardVideoAd(activity);
			}
		}
	}

	public static void showFullScreenAd(Activity activity) {
		// The timestamp is set before delegating, so an immediate second call is blocked by the
		// interval.
		if (canShowFullScreenAd(activity)) {
			lastFullScreenTime = System.currentTimeMillis();
			client.showFullScreenAd(activity);
		}
	}

	public static boolean isAdDisabled() {
		return false;
	}

	public static boolean isBannerEnabled() {
		return isAdStateEnabled("banner");
	}

	public static boolean isBannerLoaded(Activity activity) {
		if (!isBannerEnabled()) {
			return false;
		}
		return client != null && client.isBannerAdLoaded(activity);
	}

	/**
	 * 广告类型未在配置的ad_state中关闭时返回true
	 */
	private static boolean isAdStateEnabled(String type) {
		// Enabled unless ad_state holds the type with value 0: {"ad_state":{"banner":0}} disables
		// banners, while {"banner":2} or a missing key leaves them on.
		return !config.has("ad_state") || !config.optJSONObject("ad_state").has(type)
				|| config.optJSONObject("ad_state").optInt(type, 1) != 0;
	}

	public static void loadBannerAd(final Activity activity,
			final AdPosition adPosition, final OnAdListener listener) {
		try {
			if (!isBannerEnabled()) {
				return;
			}
			if (client != null) {
				// Each callback goes to the caller's listener when it is non-null and then some
				// are logged: closed, failed (with its message), loaded, onAdOpened as Show and
				// onAdOpening as Click.
				client.loadBannerAd(activity, adPosition, new OnAdListener() {

					@Override
					public void onAdClosed() {
						if (listener != null) {
							listener.onAdClosed();
						}
						reportAdEvent("onBannerAdClosed", "Banner", "");
					}

					@Override
					public void onAdCompleted() {
						if (listener != null) {
							listener.onAdCompleted();
						}
					}

					@Override
					public void onAdFailed(String msg) {
						if (listener != null) {
							listener.onAdFailed(msg);
						}
						reportAdEvent("onBannerAdFailed", "Banner", msg);
					}

					@Override
					public void onAdLeavingApplication() {
						if (listener != null) {
							listener.onAdLeavingApplication();
						}
					}

					@Override
					public void onAdLoaded() {
						if (listener != null) {
							listener.onAdLoaded();
						}
						reportAdEvent("onBannerAdLoaded", "Banner", "");
					}

					@Override
					public void onAdOpened() {
						if (listener != null) {
							listener.onAdOpened();
						}
						reportAdEvent("onBannerAdShow", "Banner", "");
					}

					@Override
					public void onAdOpening() {
						if (listener != null) {
							listener.onAdOpening();
						}
						reportAdEvent("onBannerAdClick", "Banner", "");
					}

					@Override
					public void onAdRewarded(String type, float number) {
						if (listener != null) {
							listener.onAdRewarded(type, number);
						}
					}

					@Override
					public void onAdStarted() {
						if (listener != null) {
							listener.onAdStarted();
						}
					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void addBannerListener(final Activity activity,
			final OnAdListener listener) {
		try {
			if (isAdDisabled()) {
				return;
			}
			if (client != null) {
				// The client null check gates a static IClient registration, so listeners are
				// registered only once a client is set.
				IClient.addBannerAdListener(activity, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showBanner(Activity activity) {
		if (!isBannerEnabled()) {
			return;
		}
		if (client != null) {
			client.showBannerAd(activity);
		}
	}

	public static void showBannerAtPosition(Activity activity,
			AdPosition adPosition) {
		if (!isBannerEnabled()) {
			return;
		}
		if (client != null) {
			client.showBannerAd(activity, adPosition);
		}
	}

	public static void hideBannerAd(Activity activity) {
		if (!isBannerEnabled()) {
			return;
		}
		// Hiding also needs the config key banner to be above 0; when the key is absent it
		// defaults to 1.
		if (client != null && config.optInt("banner", 1) > 0) {
			client.hideBannerAd(activity);
		}
	}

	public static void destroyBanner(Activity activity) {
		if (!isBannerEnabled()) {
			return;
		}
		if (client != null) {
			client.destroyBannerAd(activity);
		}
	}

	public static boolean isSplashEnabled() {
		return isAdStateEnabled("splash");
	}

	public static boolean isFullScreenEnabled() {
		return isAdStateEnabled("fullscreen");
	}

	public static void destroyFullScreenAd(Activity activity) {
		if (!isFullScreenEnabled()) {
			return;
		}
		if (client != null) {
			client.destroyFullScreenAd(activity);
		}
	}

	public static void loadFullScreenAd(final Activity activity,
			final OnAdListener listener) {
		if (!isFullScreenEnabled()) {
			return;
		}
		if (client != null) {
			// Same callback mapping as loadBannerAd; onAdOpened also restarts the full-screen
			// interval.
			client.loadFullScreenAd(activity, new OnAdListener() {

				@Override
				public void onAdClosed() {
					if (listener != null) {
						listener.onAdClosed();
					}
					reportAdEvent("onFullScreenAdClosed", "FullScreen", "");
				}

				@Override
				public void onAdCompleted() {
					if (listener != null) {
						listener.onAdCompleted();
					}
				}

				@Override
				public void onAdFailed(String msg) {
					if (listener != null) {
						listener.onAdFailed(msg);
					}
					reportAdEvent("onFullScreenAdFailed", "FullScreen", msg);
				}

				@Override
				public void onAdLeavingApplication() {
					if (listener != null) {
						listener.onAdLeavingApplication();
					}
				}

				@Override
				public void onAdLoaded() {
					if (listener != null) {
						listener.onAdLoaded();
					}
					reportAdEvent("onFullScreenAdLoaded", "FullScreen", "");
				}

				@Override
				public void onAdOpened() {
					if (listener != null) {
						listener.onAdOpened();
					}
					reportAdEvent("onFullScreenAdShow", "FullScreen", "");
					// Restarts the interval from the moment the ad actually opened.
					lastFullScreenTime = System.currentTimeMillis();
				}

				@Override
				public void onAdOpening() {
					if (listener != null) {
						listener.onAdOpening();
					}
					reportAdEvent("onFullScreenAdClick", "FullScreen", "");
				}

				@Override
				public void onAdRewarded(String type, float number) {
					if (listener != null) {
						listener.onAdRewarded(type, number);
					}
				}

				@Override
				public void onAdStarted() {
					if (listener != null) {
						listener.onAdStarted();
					}
				}

			});
		}
	}

	public static void addInterstitialListener(final Activity activity,
			final OnAdListener listener) {
		try {
			if (isAdDisabled()) {
				return;
			}
			if (client != null) {
				IClient.addInterstitialAdListener(activity, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addRewardVideoListener(final Activity activity,
			final OnAdListener listener) {
		try {
			if (isAdDisabled()) {
				return;
			}
			if (client != null) {
				IClient.addRewardVideoAdListener(activity, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideFloatAd(Activity activity) {
		if (client != null) {
			client.hideFloatAd(activity);
		}
	}

	public static boolean isInterstitialEnabled() {
		return isAdStateEnabled("interstitial");
	}

	public static void loadInterstitialAd(final Activity activity,
			final OnAdListener listener) {
		if (!isInterstitialEnabled()) {
			return;
		}
		if (client != null) {
			// Same callback mapping as loadBannerAd; onAdOpened also restarts the interstitial
			// interval.
			client.loadInterstitialAd(activity, new OnAdListener() {

				@Override
				public void onAdClosed() {
					if (listener != null) {
						listener.onAdClosed();
					}
					reportAdEvent("onInterstitialAdClosed", "Interstitial", "");
				}

				@Override
				public void onAdCompleted() {
					if (listener != null) {
						listener.onAdCompleted();
					}
				}

				@Override
				public void onAdFailed(String msg) {
					if (listener != null) {
						listener.onAdFailed(msg);
					}
					reportAdEvent("onInterstitialAdFailed", "Interstitial", msg);
				}

				@Override
				public void onAdLeavingApplication() {
					if (listener != null) {
						listener.onAdLeavingApplication();
					}
				}

				@Override
				public void onAdLoaded() {
					if (listener != null) {
						listener.onAdLoaded();
					}
					reportAdEvent("onInterstitialAdLoaded", "Interstitial", "");
				}

				@Override
				public void onAdOpened() {
					if (listener != null) {
						listener.onAdOpened();
					}
					reportAdEvent("onInterstitialAdShow", "Interstitial", "");
					lastInterstitialTime = System.currentTimeMillis();
				}

				@Override
				public void onAdOpening() {
					if (listener != null) {
						listener.onAdOpening();
					}
					reportAdEvent("onInterstitialAdClick", "Interstitial", "");
				}

				@Override
				public void onAdRewarded(String type, float number) {
					if (listener != null) {
						listener.onAdRewarded(type, number);
					}
				}

				@Override
				public void onAdStarted() {
					if (listener != null) {
						listener.onAdStarted();
					}
				}

			});
		}
	}

	public static void destroyInterstitialAd(Activity activity) {
		if (!isInterstitialEnabled()) {
			return;
		}
		if (client != null) {
			client.destroyInterstitialAd(activity);
		}
	}

	public static void destroyRewardVideoAd(Activity activity) {
		if (!isRewardVideoEnabled()) {
			return;
		}
		if (client != null) {
			client.destroyRewardVideoAd(activity);
		}
	}

	public static void loadRewardVideoAd(final Activity activity,
			final OnAdListener listener) {
		if (!isRewardVideoEnabled()) {
			return;
		}
		if (client != null) {
			// Beyond the banner mapping, reward video also logs completed, rewarded and started
			// events; lastRewardTime is not touched by these callbacks.
			client.loadRewardVideoAd(activity, new OnAdListener() {

				@Override
				public void onAdClosed() {
					if (listener != null) {
						listener.onAdClosed();
					}
					reportAdEvent("onRewardVideoAdClosed", "RewardVideo", "");
				}

				@Override
				public void onAdCompleted() {
					if (listener != null) {
						listener.onAdCompleted();
					}
					reportAdEvent("onRewardVideoAdCompleted", "RewardVideo", "");
				}

				@Override
				public void onAdFailed(String msg) {
					if (listener != null) {
						listener.onAdFailed(msg);
					}
					reportAdEvent("onRewardVideoAdFailed", "RewardVideo", msg);
				}

				@Override
				public void onAdLeavingApplication() {
					if (listener != null) {
						listener.onAdLeavingApplication();
					}
				}

				@Override
				public void onAdLoaded() {
					if (listener != null) {
						listener.onAdLoaded();
					}
					reportAdEvent("onRewardVideoAdLoaded", "RewardVideo", "");
				}

				@Override
				public void onAdOpened() {
					if (listener != null) {
						listener.onAdOpened();
					}
					reportAdEvent("onRewardVideoAdShow", "RewardVideo", "");
				}

				@Override
				public void onAdOpening() {
					if (listener != null) {
						listener.onAdOpening();
					}
					reportAdEvent("onRewardVideoAdClick", "RewardVideo", "");
				}

				@Override
				public void onAdRewarded(String type, float number) {
					if (listener != null) {
						listener.onAdRewarded(type, number);
					}
					// The reward type and amount go only to the caller's listener; the logged
					// event carries an empty msg.
					reportAdEvent("onRewardVideoAdReward", "RewardVideo", "");
				}

				@Override
				public void onAdStarted() {
					if (listener != null) {
						listener.onAdStarted();
					}
					reportAdEvent("onRewardVideoAdStarted", "RewardVideo", "");
				}

			});
		}
	}

	public static boolean isRewardVideoEnabled() {
		return isAdStateEnabled("reward_video");
	}

	public static boolean isLaunchedFromGameCenter() {
		if (client != null) {
			return client.isStartFromGameCenter();
		}
		return false;
	}

	public static void startFromGameCenter(Activity activity) {
		if (client != null) {
			client.startFromGameCenter(activity);
		}
	}

	public static final String getDeviceId() {
		// Returns a random 32-hex-character id generated on first use and persisted in private
		// preferences, so it stays the same across launches until app data is cleared; needs
		// context from initContext.
		SharedPreferences sp = context
				.getSharedPreferences("_allen_joy_", Context.MODE_PRIVATE);
		String androidId = sp.getString("_android_id", "");
		if (TextUtils.isEmpty(androidId)) {
			androidId = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("_android_id", androidId).apply();
		}
		return androidId;
	}

	private static void reportAdEvent(String event, String adType, String msg) {
		try {
			// The logged data is a one-key JSON object, e.g. msg no fill gives {"msg":"no fill"};
			// a JSONException is only printed.
			logEvent(event, new JSONObject().put("msg", msg).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getAppInfo(String separator, String key) {
		if (client != null) {
			// The client resolves key; without a client the result is the empty string.
			return client.getAppInfo(key);
		}
		return "";
	}

	public static void logEvent(String event, String data) {
		if (client != null) {
			client.logEvent(event, data);
		}
	}

	public static String getAppName() {
		try {
			// labelRes is 0 when the label is a literal string, in which case getString throws and
			// the catch returns an empty string.
			int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getVersionCode() {
		try {
			// The integer versionCode is turned into text, e.g. 12 becomes "12".
			return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getAppPackageName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getChannelId() {
		return "";
	}

	private static void reportLifecycle(String type, Activity activity) {
		Map<String, String> map = new LinkedHashMap<>();
		// A null activity leaves the map empty, which is logged as {}.
		if (activity != null) {
			map.put("activity", activity.getClass().getName());
		}
		reportEvent(type, map);
	}
	public static void addInitListener(OnInitListener listener) {
		if (listener == null) {
			return;
		}
		// After initialization the listener runs synchronously on the caller's thread; before it,
		// the listener is queued once, with contains using equals to drop duplicates.
		if (initialized) {
			listener.onInitSuccess();
		} else {
			if (!initListeners.contains(listener)) {
				initListeners.add(listener);
			}
		}
	}
	public static void reportEvent(String type, Map<String, String> map) {
		logEvent(type, new JSONObject(map).toString());
	}

	public static void initContext(Context ctx) {
		// Only the first call has effect; config starts as an empty object, so every config lookup
		// falls back to its default value.
		if (!contextSet) {
			contextSet = true;
			context = ctx;
			sessionId = UUID.randomUUID().toString().replace("-", "");
			config = new JSONObject();
		}
	}

	/**
	 * 初始化SDK
	 *
	 * @param activity Activity对象
	 */
	public static void init(Activity activity) {
		initWithParams(activity, null, null);
	}

	/**
	 * 初始化SDK
	 *
	 * @param activity     Activity对象
	 * @param appId        为空时不设置
	 * @param channelId    为空时不设置
	 */
	public static void initWithParams(Activity activity, String appId, String channelId) {
		initSdk(activity, appId, channelId, null);
	}

	public static void initSdk(Activity _activity, String appId, String channelId,
			final OnInitListener listener) {
		// The context is stored before the throttle check, so it is set even when this call is
		// throttled.
		initContext(_activity.getApplicationContext());
		// Within 60000 ms of the last accepted call everything below is skipped, so the listener
		// passed to a throttled call is not queued.
		if (System.currentTimeMillis() - lastInitTime <= 60000) {
			return;
		}
		lastInitTime = System.currentTimeMillis();
		activity = _activity;
		// Holds only the most recent listener; the queue is what actually invokes it.
		initListener = listener;
		addInitListener(listener);
		if (!TextUtils.isEmpty(appId)) {
			setAppId(appId);
		}
		if (!TextUtils.isEmpty(channelId)) {
			setChannel(channelId);
		}
		// Debug flag from the client's app info; the success listener below replaces it with the
		// config value.
		if ("true".equals(getAppInfo(".", "debug"))) {
			setDebugMode(true);
		}
		// Queued after the caller's listener, so the caller's callback runs before client.init in
		// the drain.
		addInitListener(new OnInitListener() {

			@Override
			public void onInitSuccess() {
				try {
					// Overwrites debugLevel: config debug 2 enables toasts in logError, and a
					// missing key turns logging off again.
					debugLevel = config.optInt("debug", 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (client != null) {
					client.init(activity);
				}
			}

			@Override
			public void onInitFailure(int status, String description) {
			}
		});
		// Success is signalled on the main looper once the current call chain, such as
		// dispatchCreate, has queued its own listeners.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// Copy then clear, so listeners added during these callbacks land in the emptied
				// queue for a later drain instead of changing the list being iterated.
				List<OnInitListener> listeners = new ArrayList<>(initListeners);
				initListeners.clear();
				for (OnInitListener queued : listeners) {
					queued.onInitSuccess();
				}
			}
		});
	}

	/**
	 * 处理Activity的onCreate回调
	 *
	 * @param activity Activity对象
	 */
	public static void dispatchCreate(Activity activity) {
		init(activity);
		// Queued after init's own listeners, so initialized turns true only after they and
		// client.init have run; if init was throttled and initialized is still false, this waits
		// for a later drain.
		addInitListener(new OnInitListener() {

			@Override
			public void onInitSuccess() {
				initialized = true;
			}

			@Override
			public void onInitFailure(int status, String description) {
			}
		});
		reportLifecycle("onCreate", activity);
		// client.onCreate runs synchronously, before the posted drain that calls client.init.
		if (client != null) {
			client.onCreate(activity);
		}
	}

	/**
	 * 处理Activity的onStart回调
	 */
	public static void dispatchStart() {
		if (client != null) {
			client.onStart();
		}
	}

	/**
	 * 处理onActive回调
	 */
	public static void dispatchActive(Activity activity) {
		if (client != null) {
			client.onActive(activity);
		}
	}

	/**
	 * 处理Activity的onResume回调
	 */
	public static void dispatchResume(Activity activity) {
		if (client != null) {
			client.onResume(activity);
		}
	}

	/**
	 * 处理Activity的onPause回调
	 */
	public static void dispatchPause(Activity activity) {
		if (client != null) {
			client.onPause(activity);
		}
	}

	/**
	 * 处理Activity的onStop回调
	 */
	public static void dispatchStop() {
		if (client != null) {
			client.onStop();
		}
	}

	/**
	 * 处理Activity的onDestroy回调
	 */
	public static void dispatchDestroy() {
		if (client != null) {
			client.onDestroy();
		}
	}

	/**
	 * 处理Activity的onRestart回调
	 */
	public static void dispatchRestart() {
		if (client != null) {
			client.onRestart();
		}
	}

	/**
	 * 处理Activity的onNewIntent回调
	 *
	 * @param intent Intent对象
	 */
	public static void dispatchNewIntent(Intent intent) {
		if (client != null) {
			client.onNewIntent(intent);
		}
	}

	/**
	 * 处理Activity的onActivityResult回调
	 *
	 * @param requestCode 请求码
	 * @param resultCode  结果码
	 * @param data        返回的Intent
	 */
	public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		if (client != null) {
			client.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 启动后经过的毫秒数
	 */
	private static long getRunningTime() {
		// Measured from class load, not from initSdk.
		return System.currentTimeMillis() - startTime;
	}

	private static boolean isWithinStartDelay() {
		// delay is in seconds, e.g. delay 10 blocks shows for the first 10000 ms after class load;
		// absent means 0, no delay.
		int delay = config.has("delay") ? config.optInt("delay", 0) : 0;
		return getRunningTime() < delay * 1000L;
	}

	private static boolean isWithinFullScreenInterval() {
		int defaultInterval;
		// With getPlatform returning google the default interval is 30 seconds; a config interval
		// overrides it, e.g. 45 requires 45000 ms since lastFullScreenTime.
		if ("cy".equals(getPlatform())) {
			defaultInterval = 3;
		} else {
			defaultInterval = 30;
		}
		int interval = config.has("interval") ? config.optInt("interval", defaultInterval) : defaultInterval;
		return System.currentTimeMillis() - lastFullScreenTime < interval * 1000L;
	}

	private static boolean isWithinInterstitialDelay() {
		int delay = config.has("delay") ? config.optInt("delay", 0) : 0;
		return getRunningTime() < delay * 1000L;
	}

	private static boolean isWithinInterstitialInterval() {
		int defaultInterval;
		// Prefix test, so any platform starting with cy gets a 3-second default and others 30.
		if (getPlatform() != null && getPlatform().startsWith("cy")) {
			defaultInterval = 3;
		} else {
			defaultInterval = 30;
		}
		int interval = config.has("interval") ? config.optInt("interval", defaultInterval) : defaultInterval;
		return System.currentTimeMillis() - lastInterstitialTime < interval * 1000L;
	}

	/**
	 * 是否可以显示全屏广告
	 *
	 * @param activity Activity对象
	 */
	public static boolean canShowFullScreenAd(Activity activity) {
		// Checks run in order: config switch, start delay, interval, then the client's loaded
		// state; any failing check returns false.
		if (!isFullScreenEnabled()) {
			return false;
		}
		if (isWithinStartDelay()) {
			return false;
		}
		if (isWithinFullScreenInterval()) {
			return false;
		}
		if (client != null) {
			return client.isFullScreenAdLoaded(activity);
		}
		return false;
	}

	/**
	 * 是否可以显示插页广告
	 *
	 * @param activity Activity对象
	 */
	public static boolean canShowInterstitialAd(Activity activity) {
		// Same order as canShowFullScreenAd, using the interstitial timestamp.
		if (!AdSdk.isInterstitialEnabled()) {
			return false;
		}
		if (isWithinInterstitialDelay()) {
			return false;
		}
		if (isWithinInterstitialInterval()) {
			return false;
		}
		if (client != null) {
			return client.isInterstitialAdLoaded(activity);
		}
		return false;
	}

	/**
	 * 是否可以显示激励视频广告
	 *
	 * @param activity Activity对象
	 */
	public static boolean canShowRewardVideoAd(Activity activity) {
		if (!isRewardVideoEnabled()) {
			return false;
		}
		if (client != null) {
			// Mirrors the gate in showRewardVideoAd; reward video has no start delay or interval
			// check.
			return client.isRewardVideoAdLoaded(activity)
					&& System.currentTimeMillis() - lastRewardTime > 3000;
		}
		return false;
	}

	/**
	 * 显示浮窗广告
	 *
	 * @param activity Activity对象
	 * @param type     浮窗参数
	 */
	public static void showFloatAd(Activity activity, int type) {
		if (client != null) {
			client.showFloatAd(activity, type);
		}
	}

	/**
	 * 显示更多游戏
	 *
	 * @param activity Activity对象
	 */
	public static void showMoreGame(Activity activity) {
		if (client != null) {
			client.onMoreGame(activity);
		}
	}

	/**
	 * 显示Toast
	 *
	 * @param activity Activity对象
	 * @param msg      Toast内容
	 * @param lenLong  显示时长
	 */
	public static void showToast(final Activity activity, final String msg, final int lenLong) {
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise; activity must be non-null.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, msg, lenLong).show();
			}
		});
	}

	/**
	 * 发送Toast
	 *
	 * @param msg Toast内容
	 */
	public static void postToast(String msg) {
		// toastHandler acts only on what 8001, and the toast uses the activity stored by initSdk
		// rather than one supplied by the caller.
		Message message = new Message();
		message.what = 8001;
		message.obj = msg;
		toastHandler.sendMessage(message);
	}

	public static void showExitDialog(final Activity activity, final OnExitListener listener) {
		// The listener methods run on the UI thread from the button clicks; dismissing the dialog
		// without pressing a button calls neither.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("\u63d0\u793a");
				builder.setMessage("\u662f\u5426\u9000\u51fa\u6e38\u620f\uff1f");
				builder.setNegativeButton("\u53d6\u6d88",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onExitCancel();
							}
						});
				builder.setPositiveButton("\u662f\u7684",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onExitConfirm();
							}
						});
				builder.show();
			}
		});
	}

	public static void hideSystemUi(Activity activity) {
		// Immersive sticky mode: the bars are hidden, layout extends under them, and a swipe shows
		// them only briefly.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public static void logError(String tag, String msg) {
		// Level 1 logs at error level; level 2 or more also shows a toast on the stored activity.
		if (debugLevel > 0) {
			Log.e(tag, msg);
			if (debugLevel > 1) {
				showToast(activity, msg, Toast.LENGTH_SHORT);
			}
		}
	}
	public static void setClient(IClient iClient) {
		// Replaces any previous client; calls already delegated keep the wrapped listeners they
		// were given.
		client = iClient;
	}

	public static int getAppIconRes() {
		try {
			// The application's icon resource id, or 0 when the package info cannot be read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static boolean isLandscape(Context context) {
		if (context == null) {
			return false;
		}
		Configuration configuration = context.getResources().getConfiguration();
		if (configuration == null) {
			return false;
		}
		// A null context or configuration returns false.
		return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static String getLauncherClassName(Context context) {
		String launcher = getAppInfo(".", "launcher");
		// Falls back to the string resource when the client gives no "launcher" value. context must
		// be non-null on this path.
		if (TextUtils.isEmpty(launcher)) {
			launcher = context.getString(ResourceUtil.getResourceId("R.string.g_class_name"));
		}
		return launcher;
	}

	public static String getMtzType() {
		return getAppInfo(".", "mtz_type");
	}

	public static String getPlatform() {
		return "google";
	}

	public static String getPid() {
		return getAppInfo(".", "pid");
	}

	public static String getConfigJson() {
		try {
			// The round trip through text gives an independent copy, so removing ext leaves the
			// stored config intact; any failure returns {}.
			JSONObject configCopy = new JSONObject(config.toString());
			configCopy.remove("ext");
			return configCopy.toString();
		} catch (Exception e) {
		}
		return new JSONObject().toString();
	}
}
