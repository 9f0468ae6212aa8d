/*
 * Robolectric tests of start-up and of the activity's forwarding to the Unity player. They check
 * that the manifest's UnityApplication runs and that launch puts the UnityPlayer in the content
 * view with a splash layout over it. Store prices and all three ad formats must be ready after the
 * looper runs, init listeners must follow their calling rules, and HideSplash must work from any
 * thread. Lifecycle, memory, configuration, focus and input must reach the player (read back from
 * the log tag Unity), and debug output stays silent until setLogger(true).
 */
package com.talmera.galaxypirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.talmera.base.Helper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StartTest extends AppTestBase {
    @Test
    public void launchJoinsTheClientAndStartsItsServices() {
        // Added before launch so the start-up store query finds it; its formatted price is passed
        // through unchanged.
        BillingClient.addProduct(new ProductDetails("galaxypirates.gems_large", "Large gems", "500 gems", "EUR", 4990000, "4,99 €"));
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnityApplication);
        // The app name is available before any activity starts, because the application already
        // exists.
        assertEquals("Galaxy Pirates", Helper.getAppName());

        launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The player's only child at this point is the splash layout, which HideSplash removes.
        assertTrue(activity.player.getChildAt(0) instanceof LinearLayout);
        assertEquals("iaa_iap", Helper.getMonetizationType());

        // Store details arrive after one idle, while ads need 1000 ms more, so the interstitial is
        // still unloaded here.
        idle();
        assertEquals("4,99 €", Helper.getPayPoint("galaxypirates.gems_large").getLocalizedPriceString());
        assertFalse(Helper.isInterstitialAdLoaded(activity));
        idleFor(1000);
        assertTrue(Helper.isBannerAdLoaded(activity));
        assertTrue(Helper.isInterstitialAdLoaded(activity));
        assertTrue(Helper.isRewardVideoAdLoaded(activity));
    }

    @Test
    public void initListenersHearSuccessOnceAndLateOnesAtOnce() {
        // A plain Activity rather than UnityPlayerActivity, so Helper is driven only through init
        // and onCreate.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder queued = new Recorder();
        Recorder late = new Recorder();

        Helper.init(game, heard);
        Helper.setOnInitListener(queued);
        // Added twice yet heard only once.
        Helper.setOnInitListener(queued);
        Helper.onCreate(game);
        // Nothing is called before the looper runs; success is posted.
        assertEquals(Collections.emptyList(), heard.calls);
        idle();
        assertEquals(Collections.singletonList("onInitSuccess"), heard.calls);
        assertEquals(Collections.singletonList("onInitSuccess"), queued.calls);

        Helper.setOnInitListener(late);
        // A listener added after success is called at once, without waiting for the looper.
        assertEquals(Collections.singletonList("onInitSuccess"), late.calls);
    }

    @Test
    public void hideSplashRemovesItFromAnyThreadAndLaterCallsDoNothing() throws InterruptedException {
        launch();
        Thread script = new Thread(activity::HideSplash);
        // From a background thread the removal is posted: the splash is still there after join and
        // gone after idle.
        script.start();
        script.join();
        assertEquals(1, activity.player.getChildCount());
        idle();
        assertEquals(0, activity.player.getChildCount());

        // A second call finds no splash and changes nothing.
        activity.HideSplash();
        idle();
        assertEquals(0, activity.player.getChildCount());
    }

    @Test
    public void lifecycleAndInputReachThePlayer() {
        launch();
        controller.pause().stop().restart().resume();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // Three memory calls yield two lowMemory entries in the log, so one of these calls is not
        // forwarded.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Landscape is orientation 2, logged as "configurationChanged 2".
        activity.onConfigurationChanged(landscape);
        controller.windowFocusChanged(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // A key event carrying several characters is injected the same way as the plain key press.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0));
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, 1, 0);
        // With a mouse source, the scroll goes through onGenericMotionEvent and is logged as the
        // second injected MotionEvent.
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        activity.onGenericMotionEvent(scroll);
        controller.pause().stop().destroy();

        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            calls.add(item.msg);
        }
        // create and restart leave no log entry; restart shows up only as the repeated start and
        // resume.
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "start", "resume",
                "lowMemory", "lowMemory", "configurationChanged 2", "windowFocusChanged false",
                "injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent MotionEvent", "injectEvent MotionEvent",
                "pause", "stop", "destroy"), calls);
    }

    @Test
    public void debugWritesToTheLogOnlyOnceTheLoggerIsOn() {
        launch();
        idle();
        // Dropped while the logger is off; AppTestBase sets debugLevel back to 0 after each test.
        Helper.debug("Game", "quiet");
        Helper.setLogger(true);
        Helper.debug("Game", "loud");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Game");
        assertEquals(1, logs.size());
        assertEquals("loud", logs.get(0).msg);
    }
}
