// Stand-in for a part of the ironSource ad-quality SDK, which is not served: an event for the bridge.
package com.ironsource.adqualitysdk.sdk.revenue;

import org.json.JSONObject;

class BridgeAction {
    final String eventName;
    final JSONObject eventData;

    BridgeAction(String eventName, JSONObject eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }
}
