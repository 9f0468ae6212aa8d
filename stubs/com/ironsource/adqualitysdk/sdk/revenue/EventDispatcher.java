// Stand-in for a part of the ironSource ad-quality SDK, which is not served: holds the start-up listeners.
package com.ironsource.adqualitysdk.sdk.revenue;

import java.util.ArrayList;
import java.util.List;

final class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    private final List<InitListener> listeners = new ArrayList<>();

    static EventDispatcher getInstance() {
        return instance;
    }

    synchronized void register(InitListener listener) {
        listeners.add(listener);
    }
}
