// Stand-in for a part of the ironSource ad-quality SDK, which is not served: told when the bridge is ready.
package com.ironsource.adqualitysdk.sdk.revenue;

interface ReadyListener {
    void onReady();
}
