// Stand-in for the ironSource LevelPlay mediation SDK, which is not served. It reaches no ad network:
// a load reports ready (or, after setFill(false), no fill) on the main looper, and a show reports
// opened (and rewarded) at once and closed when the ad's time on screen is over.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSource {
    /** How long a full-screen ad stays on screen before it closes. */
    public static final long AD_DURATION_MS = 5000;

    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static boolean fill = true;
    private static boolean interstitialReady;
    private static boolean rewardedReady;

    /** Whether the ad network has ads to fill the next requests; a test's own call may turn it off. */
    public static void setFill(boolean hasFill) {
        fill = hasFill;
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    private static void post(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    /** Settings for the mediated networks; this host mediates none. */
    public static void setMetaData(String key, String value) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    /** Starts a session with nothing loaded. */
    public static void init(Activity activity, String appKey, final InitializationListener listener) {
        interstitialReady = false;
        rewardedReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete();
            }
        }, 0);
    }

    /**
     * This does nothing in this stub, unlike LevelPlay, where the app calls it from its activity's
     * onPause so the SDK can follow the activity's lifecycle.
     */
    public static void onPause(Activity activity) {
    }

    /**
     * This does nothing in this stub, unlike LevelPlay, where the app calls it from its activity's
     * onResume so the SDK can follow the activity's lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        final boolean filled = fill;
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = filled;
                if (filled) {
                    interstitialListener.onAdReady(new AdInfo());
                } else {
                    interstitialListener.onAdLoadFailed(noFill());
                }
            }
        }, 0);
    }

    public static void showInterstitial() {
        final AdInfo info = new AdInfo();
        if (!interstitialReady) {
            interstitialListener.onAdShowFailed(noFill(), info);
            return;
        }
        interstitialReady = false;
        interstitialListener.onAdOpened(info);
        interstitialListener.onAdShowSucceeded(info);
        post(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onAdClosed(info);
            }
        }, AD_DURATION_MS);
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedReady;
    }

    public static void loadRewardedVideo() {
        final boolean filled = fill;
        post(new Runnable() {
            @Override
            public void run() {
                rewardedReady = filled;
                if (filled) {
                    rewardedListener.onAdReady(new AdInfo());
                } else {
                    rewardedListener.onAdLoadFailed(noFill());
                }
            }
        }, 0);
    }

    public static void showRewardedVideo() {
        final AdInfo info = new AdInfo();
        if (!rewardedReady) {
            rewardedListener.onAdShowFailed(noFill(), info);
            return;
        }
        rewardedReady = false;
        rewardedListener.onAdOpened(info);
        post(new Runnable() {
            @Override
            public void run() {
                // The reward always comes with placement id 0 and no reward name or amount in this
                // stub. LevelPlay passes the placement the ad was shown for, with that placement's
                // reward.
                rewardedListener.onAdRewarded(new Placement(0), info);
                rewardedListener.onAdClosed(info);
            }
        }, AD_DURATION_MS);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        final boolean filled = fill;
        post(new Runnable() {
            @Override
            public void run() {
                if (banner.destroyed) {
                    return;
                }
                if (filled) {
                    banner.listener.onAdLoaded(new AdInfo());
                } else {
                    banner.listener.onAdLoadFailed(noFill());
                }
            }
        }, 0);
    }

    /** Ends the banner and takes it off the screen. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
