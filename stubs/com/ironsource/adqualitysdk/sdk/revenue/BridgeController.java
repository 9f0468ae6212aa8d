// Stand-in for a part of the ironSource ad-quality SDK, which is not served: the bridge's listeners.
package com.ironsource.adqualitysdk.sdk.revenue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BridgeController {
    private final List<ReadyListener> readyListeners = new ArrayList<>();

    BridgeController(Context context) {
    }

    void removeReadyListener(ReadyListener listener) {
        readyListeners.remove(listener);
    }

    void destroy() {
        readyListeners.clear();
    }
}
