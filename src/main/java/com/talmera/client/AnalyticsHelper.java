/*
 * Holds one shared helper that reads remote config values, sends Firebase Analytics events and
 * shows a yes/no exit dialog; initAnalytics must run before logEvent has any effect.
 */
package com.talmera.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ads.config.RemoteConfig;
import com.talmera.base.OnExitListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    private static AnalyticsHelper instance;
    private FirebaseAnalytics analytics;
    protected Activity currentActivity;

    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public String getConfigString(String key) {
        // Passes an empty string as the default for a key that RemoteConfig.config lacks.
        return RemoteConfig.config.optString(key, "");
    }

    public void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public void logEvent(String event, String data) {
        // Events sent before initAnalytics are dropped, not queued.
        if (analytics != null) {
            Bundle params = new Bundle();
            // The payload goes under a single "data" parameter.
            params.putCharSequence("data", data);
            analytics.logEvent(event, params);
        }
    }


    public void initAnalytics(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    public void showExitDialog(Activity activity, OnExitListener listener) {
        // The dialog is built on the UI thread, so callers may invoke this from any thread.
        // Closing it without a button, for example with Back, calls neither listener method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Tip");
                builder.setMessage("Are you sure quit\uff1f");
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitCancel();
                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExitConfirm();
                    }
                });
                builder.show();
            }
        });
    }
}
