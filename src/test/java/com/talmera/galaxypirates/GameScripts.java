/*
 * Runnable walk-through that calls Helper the way the game's scripts do and prints each result. It
 * launches the activity, loads the three ad formats, shows them, buys the first product, answers
 * the exit dialog, sends an event and reads the app info. Each step advances the main looper
 * before print, which shows the return value and empties that step's Recorder, so callbacks line
 * up with the call that caused them. It asserts nothing, so its output has to be read by eye.
 */
package com.talmera.galaxypirates;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.talmera.base.AdPosition;
import com.talmera.base.Helper;
import com.talmera.base.PayPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/**
 * The start: Robolectric launches the app from its manifest, and this plays the game's scripts for one
 * short round of calls, printing what each returns and the callbacks it hears. Not part of the test
 * run: mvn test -Dtest=GameScripts
 */
@RunWith(RobolectricTestRunner.class)
public class GameScripts {
    /**
     * Runs due and delayed main-thread tasks up to millis ahead; waitMillis(0) runs only what is
     * already due.
     */
    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String call, Object returned, Recorder heard) {
        // Leaves out the arrow when returned is null and the heard part when nothing was recorded;
        // take() clears the recorder, so no callback is printed twice.
        System.out.println(call + (returned == null ? "" : " -> " + returned) + (heard.calls.isEmpty() ? "" : ", heard " + heard.take()));
    }

    @Test
    public void play() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName() + ", " + activity.getLocalClassName() + " resumed");
        // One recorder per channel, so each print shows only its own callbacks; game collects the
        // pay, exit and info calls.
        Recorder init = new Recorder(), banner = new Recorder(), interstitial = new Recorder(), video = new Recorder(), game = new Recorder();

        Helper.setOnInitListener(init);
        // HideSplash posts its removal, so the view count printed after the wait shows whether the
        // splash is gone.
        activity.HideSplash();
        Helper.loadBannerAd(activity, AdPosition.BOTTOM, banner);
        Helper.loadInterstitialAd(activity, interstitial);
        Helper.loadRewardVideoAd(activity, video);
        // One second covers all three loads started above.
        waitMillis(1000);
        print("setOnInitListener", null, init);
        print("HideSplash", activity.player.getChildCount() + " views over the player", init);
        print("loadBannerAd", Helper.isBannerAdLoaded(activity), banner);
        print("loadInterstitialAd", Helper.isInterstitialAdLoaded(activity), interstitial);
        print("loadRewardVideoAd", Helper.isRewardVideoAdLoaded(activity), video);

        Helper.showBannerAd(activity);
        waitMillis(0);
        print("showBannerAd", null, banner);
        Helper.showInterstitialAd(activity);
        waitMillis(5000);
        print("showInterstitialAd", null, interstitial);
        Helper.showRewardVideoAd(activity);
        waitMillis(5000);
        print("showRewardVideoAd", null, video);

        // Nothing is put on sale here, so the outcome depends on what the billing client already
        // knows; the latest toast is printed along with it.
        Helper.pay(activity, app.config.store.RemoteConfig.productIds[0], game);
        waitMillis(0);
        print("pay", "toast " + ShadowToast.getTextOfLatestToast(), game);
        for (PayPoint point : Helper.getPayPoints()) {
            print("getPayPoints", point.getCode() + " " + point.getLocalizedPriceString(), game);
        }

        Helper.onExit(activity, game);
        // Reads the dialog that onExit just showed; its title and message are taken before the
        // click closes it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage();
        // The positive button confirms, so the game recorder should hear onExitConfirm.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitMillis(0);
        print("onExit, Yes", shown, game);

        // The map reaches analytics as JSON text, as the events check in HelperTest shows.
        Helper.onEvent("level_up", Collections.singletonMap("level", "2"));
        print("onEvent", null, game);
        print("getAppName", Helper.getAppName(), game);
        print("getAppVersionName", Helper.getAppVersionName(), game);
        print("getAndroidId", Helper.getAndroidId(), game);
        print("getLauncher", Helper.getLauncher(activity), game);
        print("getMonetizationType", Helper.getMonetizationType(), game);
        print("getChannel", Helper.getChannel(), game);
    }
}
