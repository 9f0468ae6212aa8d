/*
 * Application that runs ApplicationInstaller.install on itself right after BaseApplication has
 * attached the base context.
 */
package com.talmera.galaxypirates;

import android.content.Context;

import boot.install.ApplicationInstaller;
import com.talmera.base.BaseApplication;

public class UnityApplication extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ApplicationInstaller.install(this);
    }
}
