/*
 * Callback set that Helper's ad load and show calls report to; AdsTest shows a reward arriving as
 * type "1" and amount 1.0 before onAdClosed.
 */
package com.talmera.base;

/**
 * Callbacks of one ad format. The ad code calls each of them on the main thread.
 */
public interface OnAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdOpening();

    void onAdOpened();

    void onAdStarted();

    void onAdCompleted();

    void onAdRewarded(String type, float number);

    void onAdLeavingApplication();

    void onAdClosed();
}
