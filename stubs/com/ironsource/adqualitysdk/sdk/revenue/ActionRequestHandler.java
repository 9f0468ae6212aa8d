// Stand-in for a part of the ironSource ad-quality SDK, which is not served: a request of the bridge.
package com.ironsource.adqualitysdk.sdk.revenue;

final class ActionRequestHandler {
    final EventBridge eventBridge;

    ActionRequestHandler(EventBridge eventBridge) {
        this.eventBridge = eventBridge;
    }
}
