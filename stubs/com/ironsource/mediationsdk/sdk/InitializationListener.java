// Stand-in for ironSource LevelPlay's init callback, which is not served.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
