/*
 * Builds and loads one IronSource banner; AdManager.loadBanner posts this task to the main-looper
 * Handler. The first run inflates a host layout, attaches it over the activity content and keeps
 * it in AdManager. Every run empties that container, creates a new banner layout, hooks up a fresh
 * BannerListener and starts the load.
 */
package com.talmera.client;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmera.base.AdPosition;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;

class BannerLoadTask implements Runnable {
    final AdManager adManager;
    final Activity activity;

    BannerLoadTask(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("Ads", "loadBannerAd");
        // Marked not loaded until BannerListener reports success, so show and hide do nothing
        // meanwhile.
        adManager.bannerLoaded = false;
        if (adManager.bannerView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The layout and the container id are looked up by name at runtime, so both resources
            // must exist in the app's package.
            adManager.bannerView = inflater.inflate(activity.getResources().getIdentifier("_activity_banner", "layout", activity.getPackageName()), null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // TOP places the banner at the top; any other position, including none, places it at
            // the bottom. The position is read only here, so a later change does not move an
            // existing banner.
            layoutParams.gravity = (adManager.bannerPosition == AdPosition.TOP ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(adManager.bannerView, layoutParams);
            adManager.bannerContainer = adManager.bannerView.findViewById(activity.getResources().getIdentifier("banner_ad_container", "id", activity.getPackageName()));
        }
        adManager.bannerContainer.removeAllViews();
        adManager.bannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        adManager.bannerContainer.addView(adManager.bannerLayout, 0, params);
        adManager.bannerLayout.setLevelPlayBannerListener(new BannerListener(this));
        IronSource.loadBanner(adManager.bannerLayout);
    }
}
