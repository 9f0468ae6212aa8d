/*
 * Receives banner events for the layout that one BannerLoadTask created, and reaches AdManager's
 * banner fields through that task. A successful load marks the banner loaded, tells the app, then
 * hides the banner unless showBanner asked for it. A failed load clears the banner container on
 * the UI thread and reports the error; clicks are only logged.
 */
package com.talmera.client;

import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

class BannerListener implements LevelPlayBannerListener {
    final BannerLoadTask bannerLoadTask;

    BannerListener(BannerLoadTask bannerLoadTask) {
        this.bannerLoadTask = bannerLoadTask;
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        Log.e("Ads", "banner onAdLoaded");
        bannerLoadTask.adManager.bannerLoaded = true;
        if (bannerLoadTask.adManager.bannerListener != null) {
            bannerLoadTask.adManager.bannerListener.onAdLoaded();
        }
        // Applies a hide requested before the load finished. hideBanner acts now because
        // bannerLoaded was just set.
        if (!bannerLoadTask.adManager.bannerVisible) {
            bannerLoadTask.adManager.hideBanner(bannerLoadTask.activity);
        }
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        // Removes the failed layout from the container; the view change is posted to the UI
        // thread.
        bannerLoadTask.activity.runOnUiThread(new RemoveViewsTask(this));

        Log.e("Ads", "banner onAdFailedToLoad " + ironSourceError.toString());
        if (bannerLoadTask.adManager.bannerListener != null) {
            bannerLoadTask.adManager.bannerListener.onAdFailed(ironSourceError.toString());
        }
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        Log.e("Ads", "banner onAdClicked");

    }

    @Override
    public void onAdScreenPresented(AdInfo adInfo) {
        Log.e("Ads", "banner onAdOpened");
        if (bannerLoadTask.adManager.bannerListener != null) {
            bannerLoadTask.adManager.bannerListener.onAdOpened();
        }
    }

    @Override
    public void onAdScreenDismissed(AdInfo adInfo) {
        Log.e("Ads", "banner onAdClosed");
        if (bannerLoadTask.adManager.bannerListener != null) {
            bannerLoadTask.adManager.bannerListener.onAdClosed();
        }
    }

    @Override
    public void onAdLeftApplication(AdInfo adInfo) {
    }
}
