/*
 * Test listener that implements all four callback interfaces and appends one string per call, so
 * assertions can compare an exact ordered list. Each string is the method name followed by its
 * arguments, separated by spaces; e.g. onPayFailure(6, "pay err") becomes "onPayFailure 6 pay
 * err".
 */
package com.talmera.galaxypirates;

import com.talmera.base.OnAdListener;
import com.talmera.base.OnExitListener;
import com.talmera.base.OnInitListener;
import com.talmera.base.OnPayListener;

import java.util.ArrayList;
import java.util.List;

/** Writes down each callback it hears, in order, as the game's scripts would hear them. */
public class Recorder implements OnAdListener, OnPayListener, OnExitListener, OnInitListener {
    /**
     * Public and mutable: tests read it directly to check without clearing, and use take() to
     * check and clear.
     */
    public final List<String> calls = new ArrayList<>();

    /** The calls heard since the last take. */
    public List<String> take() {
        // Copies before clearing, so the returned list is not emptied along with calls.
        List<String> heard = new ArrayList<>(calls);
        calls.clear();
        return heard;
    }

    @Override public void onAdLoaded() { calls.add("onAdLoaded"); }
    @Override public void onAdFailed(String msg) { calls.add("onAdFailed " + msg); }
    @Override public void onAdOpening() { calls.add("onAdOpening"); }
    @Override public void onAdOpened() { calls.add("onAdOpened"); }
    @Override public void onAdStarted() { calls.add("onAdStarted"); }
    @Override public void onAdCompleted() { calls.add("onAdCompleted"); }
    /**
     * The float is joined in Java's text form, so a reward of 1 shows as "1.0".
     */
    @Override public void onAdRewarded(String type, float number) { calls.add("onAdRewarded " + type + " " + number); }
    @Override public void onAdLeavingApplication() { calls.add("onAdLeavingApplication"); }
    @Override public void onAdClosed() { calls.add("onAdClosed"); }
    @Override public void onPaySuccess() { calls.add("onPaySuccess"); }
    @Override public void onPayCanceled() { calls.add("onPayCanceled"); }
    @Override public void onPayFailure(int status, String description) { calls.add("onPayFailure " + status + " " + description); }
    @Override public void onExitConfirm() { calls.add("onExitConfirm"); }
    @Override public void onExitCancel() { calls.add("onExitCancel"); }
    @Override public void onInitSuccess() { calls.add("onInitSuccess"); }
    @Override public void onInitFailure(int status, String description) { calls.add("onInitFailure " + status + " " + description); }
}
