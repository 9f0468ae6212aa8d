/*
 * Shows an AdMob app-open ad each time the whole app returns to the foreground. The constructor
 * registers for per-activity callbacks, which keep the most recently started or resumed activity
 * as the place to show the ad. It also registers for process lifecycle events, whose ON_START
 * calls onStart, which skips the ad while AdManager's full-screen flag is set. showAd uses a
 * cached ad only if it is under four hours old; otherwise it requests one, so the first
 * foregrounding only loads and a later one shows.
 */
package com.talmera.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so the in-progress state is shared by every instance; it is set when the ad appears
     * and cleared on dismissal.
     */
    private static boolean showingAd;
    private final Application application;
    private String adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    private Activity activity;
    private AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds of the last successful load, used for the freshness check.
     */
    private long loadTime = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean isAdFresh(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is under 4 × 3,600,000 =
        // 14,400,000, so it is fresh. At 5 hours (18,000,000 ms) it is stale.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) return;
        // A fresh cached ad stops a new request; a stale one lets the load go ahead and replace
        // it.
        if (isAdAvailable()) {
            return;
        }
        AdRequest request = createAdRequest();
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Log.e("AppOpenManager", "AppOpenAd onAdLoaded");
                // Stored with its load time. A failed load leaves any earlier ad and time
                // unchanged.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String msg = "AppOpenAd onAdFailedToLoad " + loadAdError.getCode() + " " + loadAdError.getMessage();
                Log.e("AppOpenManager", msg);
            }
        };
        AppOpenAd.load(application, adUnitId, request, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }

    public void showAd() {
        // Both a busy state and a missing ad lead to a load, so the next foregrounding has an ad
        // ready.
        if (showingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
            return;
        }
        Log.d("AppOpenManager", "Will show ad.");
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The shown ad is dropped after dismissal and the next one is requested at
                        // once.
                        appOpenAd = null;
                        showingAd = false;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that cannot be shown is dropped too, so the next one is requested.
                        appOpenAd = null;
                        loadAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        showingAd = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed, whether or not it is the one
        // stored.
        this.activity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManager", "onStart");
        if (!AdManager.getInstance().isInterstitialShowing()) {
            showAd();
        }
    }
}
