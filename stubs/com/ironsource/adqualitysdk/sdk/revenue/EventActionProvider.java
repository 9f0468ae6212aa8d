// Stand-in for a part of the ironSource ad-quality SDK, which is not served: makes the action of one event.
package com.ironsource.adqualitysdk.sdk.revenue;

import org.json.JSONObject;

final class EventActionProvider implements EventBridge.ActionProvider {
    private final JSONObject eventData;
    private final String eventName;

    EventActionProvider(JSONObject eventData, String eventName) {
        this.eventData = eventData;
        this.eventName = eventName;
    }

    @Override
    public BridgeAction provide() {
        return new BridgeAction(eventName, eventData);
    }
}
