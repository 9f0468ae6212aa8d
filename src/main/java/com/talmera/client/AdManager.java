/*
 * Wraps the IronSource mediation SDK for banner, interstitial and rewarded ads behind one shared
 * instance. init creates a main-looper Handler, registers the two full-screen listeners and starts
 * the SDK. When initialization completes, one delayed request message per ad type flows through
 * the Handler into loadBanner, loadInterstitial or loadRewardedVideo. The SDK callbacks update the
 * ready and showing flags, forward events to the app's OnAdListener objects, and queue retry
 * messages that re-enter the same load methods. Banner loading is handed to BannerLoadTask and
 * BannerListener, which read and write this class's package-visible banner fields. init must run
 * before any load, show, retry or lifecycle method, because they all use the Handler it creates.
 */
package com.talmera.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.ads.config.RemoteConfig;
import com.talmera.base.AdPosition;
import com.talmera.base.OnAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class AdManager {
    private static AdManager instance;
    private final String tag = "Ads";
    /**
     * Receives interstitial events once init registers it with the SDK. It keeps interstitialReady
     * and interstitialShowing in step, and forwards each event to interstitialListener when one is
     * set.
     */
    private final LevelPlayInterstitialListener interstitialAdListener = new LevelPlayInterstitialListener() {

        @Override
        public void onAdReady(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdReady");
            interstitialReady = true;
            if (interstitialListener != null) {
                interstitialListener.onAdLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            Log.d(tag, "onInterstitialAdLoadFailed " + ironSourceError.toString());
            interstitialReady = false;
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(ironSourceError.toString());
            }
            // Failures retry after 30 s. scheduleRetry ignores the call if a retry for the same
            // code is already queued, so a burst of failures still yields one reload.
            scheduleRetry(interstitialRetryCode, 30000);
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdOpened");
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdShowSucceeded");
            interstitialShowing = true;
            if (interstitialListener != null) {
                interstitialListener.onAdOpened();
            }
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdShowFailed " + ironSourceError.toString());
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(ironSourceError.toString());
            }
            // A failed show queues the same 30 s reload as a failed load.
            scheduleRetry(interstitialRetryCode, 30000);
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdClicked");
            if (interstitialListener != null) {
                interstitialListener.onAdOpening();
            }
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdClosed");
            interstitialReady = false;
            interstitialShowing = false;
            if (interstitialListener != null) {
                interstitialListener.onAdClosed();
            }
            // After a close, the next interstitial is requested after only 3 s, so one can be
            // cached before the next show.
            scheduleRetry(interstitialRetryCode, 3000);
        }
    };
    /**
     * Set through setLevelPlayRewardedVideoManualListener; loads for this listener are started
     * explicitly by loadRewardedVideo and by the retries queued here.
     */
    private final LevelPlayRewardedVideoManualListener rewardedAdListener = new LevelPlayRewardedVideoManualListener() {
        public void onAdOpened(AdInfo adInfo) {
            Log.d(tag, "onRewardedVideoAdOpened");
            // Reuses interstitialShowing as the shared full-screen flag, so AppOpenManager also
            // skips its ad while a rewarded video is open.
            interstitialShowing = true;
        }

        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            Log.d(tag, "onRewardedVideoAdShowFailed " + ironSourceError.toString());
            rewardedReady = false;
            if (rewardedListener != null) {
                rewardedListener.onAdFailed(ironSourceError.toString());
            }
            scheduleRetry(rewardedRetryCode, 30000);
        }

        public void onAdClicked(Placement placement, AdInfo adInfo) {
            Log.d(tag, "onRewardedVideoAdClicked(" + placement.getPlacementId() + ")");
            if (rewardedListener != null) {
                rewardedListener.onAdOpening();
            }
        }

        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            Log.d(tag, "onRewardedVideoAdRewarded");
            if (rewardedListener != null) {
                // The reward is always reported with label "1" and amount 1.0; the placement's own
                // reward is not read.
                rewardedListener.onAdRewarded("1", 1.0F);
            }
        }

        public void onAdClosed(AdInfo adInfo) {
            Log.d(tag, "onRewardedVideoAdClosed");
            rewardedReady = false;
            // Clears the shared full-screen flag that onAdOpened set.
            interstitialShowing = false;
            if (rewardedListener != null) {
                rewardedListener.onAdClosed();
            }
            scheduleRetry(rewardedRetryCode, 3000);
        }

        @Override
        public void onAdReady(AdInfo adInfo) {
            Log.d(tag, "onAdReady");
            rewardedReady = true;
            if (rewardedListener != null) {
                rewardedListener.onAdLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            Log.d(tag, "onAdLoadFailed " + ironSourceError.toString());
            rewardedReady = false;
            if (rewardedListener != null) {
                rewardedListener.onAdFailed(ironSourceError.toString());
            }
            scheduleRetry(rewardedRetryCode, 30000);
        }
    };
    private Activity activity;
    /**
     * Tracked from callbacks only; isInterstitialReady and isRewardedReady ask the SDK instead of
     * reading these.
     */
    private boolean interstitialReady;
    private boolean rewardedReady;
    private String interstitialUnitId;
    private String rewardedUnitId;
    private String bannerUnitId;
    private Handler handler;
    private OnAdListener interstitialListener;
    private OnAdListener rewardedListener;
    /**
     * Package-visible banner state shared with BannerLoadTask and BannerListener. bannerView and
     * bannerContainer are created on the first banner load and reused by every later load.
     */
    IronSourceBannerLayout bannerLayout;
    AdPosition bannerPosition;
    OnAdListener bannerListener;
    boolean bannerLoaded;
    View bannerView;
    FrameLayout bannerContainer;
    /**
     * Request codes are sent once after SDK init and are let through while paused. Retry codes
     * come from failures or closes and are postponed while paused.
     */
    private final int bannerRequestCode = 0x3E9;
    private final int interstitialRequestCode = 0x3EA;
    private final int rewardedRequestCode = 0x3EC;
    private final int bannerRetryCode = 0x7D1;
    private final int interstitialRetryCode = 0x7D2;
    private final int rewardedRetryCode = 0x7D4;
    private boolean paused = false;
    /**
     * True from a successful interstitial show or a rewarded open until the matching close.
     * showInterstitial checks it to avoid stacking ads, and AppOpenManager reads it through
     * isInterstitialShowing.
     */
    private boolean interstitialShowing = false;
    /**
     * Desired banner visibility, set by showBanner and hideBanner even before a banner has loaded;
     * BannerListener applies it when the load finishes.
     */
    boolean bannerVisible = false;
    private boolean adsEnabled = false;

    public AdManager() {
    }

    /**
     * Posts code to the Handler after delay ms unless a message with that code is already pending.
     * Example: a load failure queues a 30000 ms retry; a show failure 10 s later finds it pending
     * and adds nothing, so the reload happens once, 30 s after the first failure.
     */
    private void scheduleRetry(int code, long delay) {
        if (!handler.hasMessages(code)) {
            handler.sendEmptyMessageDelayed(code, delay);
        }
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isBannerLoaded(Activity activity) {
        return bannerLoaded;
    }

    public boolean isInterstitialReady(Activity activity) {
        // Asks the SDK directly rather than reading the interstitialReady flag.
        return IronSource.isInterstitialReady();
    }

    public boolean isRewardedReady(Activity activity) {
        return IronSource.isRewardedVideoAvailable();
    }

    public void loadBanner(Activity activity) {
        // Nothing loads when no banner unit id is set. Otherwise the build is posted to the
        // main-looper Handler because it adds views to the activity.
        if (TextUtils.isEmpty(bannerUnitId)) return;
        handler.post(new BannerLoadTask(this, activity));
    }

    /**
     * Only stored. init later overwrites bannerPosition with the remote default, so this must be
     * called after init to take effect.
     */
    public void setBannerOptions(Activity activity, AdPosition position, OnAdListener listener) {
        bannerPosition = position;
        bannerListener = listener;
    }

    public void loadInterstitial(Activity activity) {
        if (TextUtils.isEmpty(interstitialUnitId)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(tag, "loadInterstitialAd");
                // Skips the request if an interstitial is already cached, so repeated retries do
                // not start parallel loads.
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial();
                }
            }
        });

    }

    public void setInterstitialListener(Activity activity, OnAdListener listener) {
        interstitialListener = listener;
    }

    public void loadRewardedVideo(Activity activity) {
        if (TextUtils.isEmpty(rewardedUnitId)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(tag, "loadRewardVideoAd");
                // Same guard as for interstitials: a cached video means no new request.
                if (!IronSource.isRewardedVideoAvailable()) {
                    IronSource.loadRewardedVideo();
                }
            }
        });
    }

    public void setRewardedListener(Activity activity, OnAdListener listener) {
        rewardedListener = listener;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // The Handler runs on the activity's main looper, so every load, retry and banner view
        // change posted through it executes on the UI thread.
        handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // While paused only the initial load requests go through; retries are postponed.
                if (paused) {
                    switch (msg.what) {
                        case bannerRequestCode:
                        case interstitialRequestCode:
                        case rewardedRequestCode:
                            break;
                        default:
                            // The same retry is re-sent every 30000 ms until onResume clears
                            // paused; it is then handled by the switch below.
                            handler.sendEmptyMessageDelayed(msg.what, 30000);
                            return;
                    }
                }
                // A type's request code and retry code go to the same load method, which re-checks
                // the unit id and the cache itself.
                switch (msg.what) {
                    case bannerRetryCode:
                    case bannerRequestCode:
                        loadBanner(activity);
                        break;
                    case interstitialRequestCode:
                    case interstitialRetryCode:
                        loadInterstitial(activity);
                        break;
                    case rewardedRequestCode:
                    case rewardedRetryCode:
                        loadRewardedVideo(activity);
                        break;
                }
            }
        };
        interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        rewardedUnitId = "YOUR_REWARDED_AD_UNIT_ID";
        bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";
        bannerPosition = RemoteConfig.defaultPosition;
        // Network metadata is set before IronSource.init, so it is already in place when the SDK
        // starts.
        IronSource.setMetaData("AdMob_TFCD", "false");
        IronSource.setMetaData("AdMob_TFUA", "false");
        IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_G");
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
        IronSource.setMetaData("META_Mixed_Audience", "true");
        IronSource.setMetaData("Vungle_coppa", "false");
        // Both full-screen listeners are registered before init, ahead of the first load requests
        // that the completion callback schedules.
        IronSource.setLevelPlayInterstitialListener(interstitialAdListener);
        IronSource.setLevelPlayRewardedVideoManualListener(rewardedAdListener);
        IronSource.init(this.activity, "YOUR_IRONSOURCE_APP_KEY", new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.d(tag, "init succeeded");
                // Loads begin 1000 ms after initialization completes. They use request codes,
                // which run even while paused.
                scheduleRetry(bannerRequestCode, 1000);
                scheduleRetry(interstitialRequestCode, 1000);
                scheduleRetry(rewardedRequestCode, 1000);
            }
        });
    }

    public void onPause(Activity activity) {
        // Sets the flag the Handler checks to postpone retries, then forwards the pause to the
        // SDK.
        paused = true;
        IronSource.onPause(activity);
    }

    public void onResume(Activity activity) {
        paused = false;
        IronSource.onResume(activity);
    }

    public void onDestroy(Activity activity) {
        // Loads and retries still queued for the destroyed activity are dropped.
        handler.removeCallbacksAndMessages(null);
    }

    public void showBanner(Activity activity) {
        Log.e(tag, "showBannerAd " + bannerLoaded);
        bannerVisible = true;
        // bannerVisible was recorded first, so a banner still loading is shown when BannerListener
        // sees it load. With no loaded banner, the method stops here.
        if (!isBannerLoaded(activity)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.bringToFront();
            }
        });
    }

    public void showInterstitial(Activity activity) {
        Log.e(tag, "showInterstitialAd");
        if (!isInterstitialReady(activity)) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-checked on the UI thread, so a second call cannot open an interstitial over
                // one already showing.
                if (!interstitialShowing)
                    IronSource.showInterstitial();
            }
        });
    }

    public void showRewardedVideo(Activity activity) {
        Log.e(tag, "showRewardVideoAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread, where the Toast is shown when no video is
                // available.
                if (!isRewardedReady(activity)) {
                    Toast.makeText(activity, "Video not ready", Toast.LENGTH_SHORT).show();
                    return;
                }
                IronSource.showRewardedVideo();
            }
        });
    }

    public void destroyBanner(Activity activity) {
        // Cleared at once, so show and hide become no-ops before the layout is released.
        // bannerView and bannerContainer stay attached, and a later loadBanner reuses them.
        bannerLoaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerLayout != null) {
                    IronSource.destroyBanner(bannerLayout);
                    bannerLayout = null;
                }
            }
        });

    }

    public void clearInterstitialShowing(Activity activity) {
        // Resets the shared full-screen flag through the Handler, so it is applied on the UI
        // thread after work already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                interstitialShowing = false;
            }
        });
    }

    public void clearInterstitialShowingOnBack(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                interstitialShowing = false;
            }
        });

    }

    public void hideBanner(Activity activity) {
        Log.e(tag, "hideBannerAd " + bannerLoaded);
        bannerVisible = false;
        if (!isBannerLoaded(activity)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the banner's space in the layout, unlike GONE.
                bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * AppOpenManager reads this before showing its own ad.
     */
    public boolean isInterstitialShowing() {
        return interstitialShowing;
    }
}
