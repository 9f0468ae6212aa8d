/*
 * Owns the single AppClient and registers it with AdSdk before forwarding attachBaseContext to it.
 * On onCreate it initializes Helper before forwarding onCreate to the client.
 */
package com.talmera.base;

import android.app.Application;
import android.content.Context;

import com.talmera.base.ads.AdSdk;
import com.talmera.client.AppClient;

/**
 * Creates the one client, hands it to AdSdk and forwards the application's start to it.
 */
public class BaseApplication extends Application {
    private final IClient client = new AppClient();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // AdSdk receives the client before the client sees the base context.
        AdSdk.setClient(client);
        client.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Helper.init(this);
        client.onCreate(this);
    }
}
