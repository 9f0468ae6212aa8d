/*
 * Base for the Robolectric tests. launch builds the activity and brings it to the foreground, idle
 * and idleFor run the main looper's queued and timed tasks, and events reads the analytics calls.
 * After each test, startNextTestAsNewProcess turns ad fill back on. It also uses reflection to
 * reset the ad SDK's timers, flags and listener list, the app-open flag and the singleton fields,
 * so one test's loads, intervals or listeners do not carry into the next.
 */
package com.talmera.galaxypirates;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.talmera.base.a_2;
import com.talmera.base.ads.AdSdk;
import com.talmera.client.AdManager;
import com.talmera.client.AnalyticsHelper;
import com.talmera.client.AppOpenManager;
import com.talmera.client.GooglePay;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric starts the app from its manifest for each test; this launches its activity and, after
 * each test, gives the next one the fresh statics of a new process, which Robolectric keeps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;
    /**
     * A new Recorder for every test, since JUnit creates a new instance of the class for each test
     * method.
     */
    protected final Recorder heard = new Recorder();

    protected UnityPlayerActivity launch() {
        // setup runs create, start, postCreate, resume and visible, so the activity is in the
        // foreground on return.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    protected static void idle() {
        // Runs only the tasks already due; delayed ones wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the clock forward by millis and runs each delayed task as its time comes; e.g.
        // idleFor(1000) lets a load finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The analytics events sent so far, each as "name data". */
    protected List<String> events() {
        List<String> events = new ArrayList<>();
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(activity).events) {
            // Each event's data is read as text, so a JSON payload compares as a string such as
            // {"points":"10"}.
            events.add(event.first + " " + event.second.getCharSequence("data"));
        }
        return events;
    }

    @After
    public void startNextTestAsNewProcess() throws Exception {
        IronSource.setFill(true);
        setStatic(AdSdk.class, "contextSet", false);
        setStatic(AdSdk.class, "lastInitTime", 0L);
        setStatic(AdSdk.class, "initialized", false);
        setStatic(AdSdk.class, "lastInterstitialTime", 0L);
        setStatic(AdSdk.class, "lastRewardTime", 0L);
        setStatic(AdSdk.class, "debugLevel", 0);
        // With initialized false and a new empty list, the next init starts with no listeners
        // queued.
        setStatic(AdSdk.class, "initListeners", new ArrayList<>());
        setStatic(AppOpenManager.class, "showingAd", false);
        for (Class<?> singleton : new Class<?>[]{AdManager.class, GooglePay.class, AnalyticsHelper.class,
                ProcessLifecycleOwner.class, FirebaseAnalytics.class}) {
            // Each of these classes keeps its singleton in a static field named instance, which is
            // cleared here.
            setStatic(singleton, "instance", null);
        }
        setStatic(a_2.class, "sInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared by that class, private ones included; a wrong
        // name throws NoSuchFieldException and fails the test in @After.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works because every field reset here is static.
        field.set(null, value);
    }
}
