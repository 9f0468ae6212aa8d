// Stand-in for the Google Mobile Ads SDK's app-open ad, which is not served. It reaches no ad server:
// a load delivers an ad on the main looper; a show reports showed at once and dismissed when the ad's
// time on screen is over.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    /** How long the ad stays on screen before it is dismissed. */
    public static final long AD_DURATION_MS = 5000;

    private FullScreenContentCallback callback;

    private AppOpenAd() {
    }

    /**
     * Every load succeeds whatever the ad unit id; the library's load can end in onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "No activity to show on."));
            return;
        }
        // Throws NullPointerException if no callback was set; in the library the callback is
        // optional.
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        }, AD_DURATION_MS);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
