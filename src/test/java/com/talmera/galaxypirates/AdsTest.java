/*
 * Robolectric tests for the banner, interstitial, rewarded video and app-open ads, driven through
 * Helper, AdManager and AppOpenManager. Each test launches the activity, calls Helper, then
 * advances the main looper with idle or idleFor: loads are given 1000 ms, and shows last
 * IronSource.AD_DURATION_MS. Callbacks land in the shared Recorder heard, analytics events in
 * events(), and app-open progress in log messages tagged AppOpenManager.
 */
package com.talmera.galaxypirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.mediationsdk.IronSource;
import com.talmera.base.AdPosition;
import com.talmera.base.Helper;
import com.talmera.client.AdManager;
import com.talmera.client.AppOpenManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdsTest extends AppTestBase {
    /**
     * The failure text the tests expect once IronSource.setFill(false) is in force; it appears
     * both in onAdFailed and in the onBannerAdFailed analytics data.
     */
    private static final String NO_FILL = "errorCode:509, errorMessage:No ads to show";

    /**
     * The container id is resolved by name at runtime from the activity's package.
     */
    private FrameLayout bannerContainer() {
        return activity.findViewById(activity.getResources().getIdentifier("banner_ad_container", "id", activity.getPackageName()));
    }

    /**
     * Keeps only the message texts, in order, so a whole sequence can be compared with one
     * assertEquals.
     */
    private static List<String> appOpenLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void bannerLoadsAtItsPositionThenShowsHidesAndIsDestroyed() {
        launch();
        Helper.loadBannerAd(activity, AdPosition.TOP, heard);
        idleFor(1000);
        assertEquals(Collections.singletonList("onAdLoaded"), heard.calls);
        assertTrue(Helper.isBannerAdLoaded(activity));
        FrameLayout container = bannerContainer();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View banner = container.getChildAt(0);
        // A freshly loaded banner is already in the container but stays INVISIBLE until
        // showBannerAd.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        Helper.showBannerAd(activity);
        // Show and hide take effect only after the looper runs, hence the idle before each check.
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Helper.hideBannerAd(activity);
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Helper.destroyBannerAd(activity);
        assertFalse(Helper.isBannerAdLoaded(activity));
        // After destroy, show and hide find no banner; the container ends empty and nothing is
        // added again.
        Helper.showBannerAd(activity);
        Helper.hideBannerAd(activity);
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerAskedToShowBeforeItLoadedAppearsOnceLoaded() {
        launch();
        // No load call here: the banner started at launch becomes VISIBLE once loaded, because the
        // earlier show request was kept.
        Helper.showBannerAd(activity);
        idleFor(1000);
        assertEquals(View.VISIBLE, bannerContainer().getChildAt(0).getVisibility());
    }

    @Test
    public void failedBannerLoadEmptiesTheContainerAndIsReported() {
        // Set before launch, so the loads started at launch fail as well; AppTestBase turns fill
        // back on after each test.
        IronSource.setFill(false);
        launch();
        Helper.loadBannerAd(activity, AdPosition.BOTTOM, heard);
        idleFor(1000);
        assertEquals(Collections.singletonList("onAdFailed " + NO_FILL), heard.calls);
        assertEquals(0, bannerContainer().getChildCount());
        assertFalse(Helper.isBannerAdLoaded(activity));
        // Analytics data is JSON with the message under msg.
        assertTrue(events().contains("onBannerAdFailed {\"msg\":\"" + NO_FILL + "\"}"));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        launch();
        Helper.loadInterstitialAd(activity, heard);
        idleFor(1000);
        // take() empties the list, so each later assertion sees only the new callbacks.
        assertEquals(Collections.singletonList("onAdLoaded"), heard.take());
        assertTrue(Helper.isInterstitialAdLoaded(activity));

        Helper.showInterstitialAd(activity);
        // onAdOpened arrives with the show itself, before any idle.
        assertEquals(Collections.singletonList("onAdOpened"), heard.take());
        assertTrue(events().contains("onInterstitialAdShow {\"msg\":\"\"}"));
        assertTrue(AdManager.getInstance().isInterstitialShowing());
        // destroy clears the showing flag at once, yet the ad still runs its full duration and
        // then reports onAdClosed.
        Helper.destroyInterstitialAd(activity);
        idle();
        assertFalse(AdManager.getInstance().isInterstitialShowing());
        idleFor(IronSource.AD_DURATION_MS);
        assertEquals(Collections.singletonList("onAdClosed"), heard.take());
    }

    @Test
    public void secondInterstitialWithinTheIntervalIsHeldBack() {
        launch();
        Helper.loadInterstitialAd(activity, heard);
        idleFor(1000);
        Helper.showInterstitialAd(activity);
        // AD_DURATION_MS plus 3000 ms covers the close and the automatic reload, which shows up as
        // the second onAdLoaded.
        idleFor(IronSource.AD_DURATION_MS + 3000);
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdClosed", "onAdLoaded"), heard.take());

        // Despite that onAdLoaded, the interstitial counts as not loaded while the interval since
        // the last show runs, and a show in that time produces no callbacks.
        assertFalse(Helper.isInterstitialAdLoaded(activity));
        Helper.showInterstitialAd(activity);
        idleFor(IronSource.AD_DURATION_MS);
        assertEquals(Collections.emptyList(), heard.calls);
    }

    @Test
    public void loadRetriesWaitWhilePausedAndRunAfterResume() {
        launch();
        Helper.loadInterstitialAd(activity, heard);
        idleFor(1000);
        Helper.showInterstitialAd(activity);
        // Paused before the ad closes, so the reload that followed the close in the previous test
        // does not happen.
        controller.pause();
        idleFor(IronSource.AD_DURATION_MS + 3000);
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdClosed"), heard.take());

        controller.resume();
        // The retry fires 30000 ms after resume: nothing has come at 29000 ms, and onAdLoaded has
        // come by 30000 ms.
        idleFor(29000);
        assertEquals(Collections.emptyList(), heard.calls);
        idleFor(1000);
        assertEquals(Collections.singletonList("onAdLoaded"), heard.calls);
    }

    @Test
    public void closingTheGameDropsTheQueuedLoads() {
        launch();
        Helper.loadInterstitialAd(activity, heard);
        // Destroying the activity within the first 1000 ms drops the pending load, so the listener
        // hears nothing.
        controller.pause().stop().destroy();
        idleFor(1000);
        assertEquals(Collections.emptyList(), heard.calls);
    }

    @Test
    public void rewardedVideoRewardsAndCloses() {
        launch();
        Helper.loadRewardVideoAd(activity, heard);
        idleFor(1000);
        assertEquals(Collections.singletonList("onAdLoaded"), heard.take());
        assertTrue(Helper.isRewardVideoAdLoaded(activity));

        Helper.showRewardVideoAd(activity);
        idleFor(IronSource.AD_DURATION_MS);
        assertEquals(Arrays.asList("onAdRewarded 1 1.0", "onAdClosed"), heard.take());
    }

    @Test
    public void rewardedVideoShowsAreGuarded() {
        launch();
        // Called directly with nothing loaded, it shows the toast "Video not ready" instead of an
        // ad.
        AdManager.getInstance().showRewardedVideo(activity);
        assertEquals("Video not ready", ShadowToast.getTextOfLatestToast());

        Helper.loadRewardVideoAd(activity, heard);
        idleFor(1000);
        Helper.showRewardVideoAd(activity);
        idleFor(IronSource.AD_DURATION_MS + 3000);
        // A reload has happened after the close (the last call is onAdLoaded), yet the video
        // counts as not loaded, so the next show is held back as the interstitial's is.
        assertEquals("onAdLoaded", heard.calls.get(heard.calls.size() - 1));
        heard.take();
        assertFalse(Helper.isRewardVideoAdLoaded(activity));
        Helper.showRewardVideoAd(activity);
        idleFor(IronSource.AD_DURATION_MS);
        assertEquals(Collections.emptyList(), heard.calls);
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForegroundAndTheNextOneLoads() {
        launch();
        idle();
        // The launch's onStart finds no ad ready and loads one; the onStart after returning shows
        // that ad and then loads the next.
        controller.pause().stop().restart().resume();
        idleFor(AppOpenAd.AD_DURATION_MS);
        assertEquals(Arrays.asList("onStart", "Can not show ad.", "AppOpenAd onAdLoaded",
                "onStart", "Will show ad.", "AppOpenAd onAdLoaded"), appOpenLog());
    }

    @Test
    public void appOpenAdWaitsWhileAnInterstitialShows() {
        launch();
        Helper.loadInterstitialAd(activity, heard);
        idleFor(1000);
        Helper.showInterstitialAd(activity);
        // With an interstitial on screen, the second onStart logs nothing further: no show and no
        // reload.
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList("onStart", "Can not show ad.", "AppOpenAd onAdLoaded", "onStart"), appOpenLog());
    }

    @Test
    public void appOpenAdThatFailsToShowIsDroppedAndAnotherLoads() {
        // Driven with the application and no activity launched; the logged sequence shows the show
        // attempt followed straight by a new load.
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        manager.loadAd();
        idle();
        manager.showAd();
        idle();
        assertEquals(Arrays.asList("AppOpenAd onAdLoaded", "Will show ad.", "AppOpenAd onAdLoaded"), appOpenLog());
    }
}
