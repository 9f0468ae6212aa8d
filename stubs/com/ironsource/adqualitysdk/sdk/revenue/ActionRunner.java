// Stand-in for a part of the ironSource ad-quality SDK, which is not served: runs a requested action.
package com.ironsource.adqualitysdk.sdk.revenue;

final class ActionRunner {
    static void run(ActionRequestHandler handler, ActionCallback callback, EventBridge.ActionProvider provider) {
        provider.provide();
    }
}
