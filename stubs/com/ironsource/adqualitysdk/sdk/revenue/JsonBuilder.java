// Stand-in for a part of the ironSource ad-quality SDK, which is not served: builds a revenue report.
package com.ironsource.adqualitysdk.sdk.revenue;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonBuilder {
    private final JSONObject json = new JSONObject();

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.error("JsonBuilder", e.toString());
        }
    }

    void setFlag(boolean flag) {
        put("flag", flag);
    }

    void addRevenue(Double revenue) {
        put("revenue", revenue);
    }

    void addNetwork(String network) {
        put("network", network);
    }

    void addPlacement(String placement) {
        put("placement", placement);
    }

    JSONObject build() {
        return json;
    }
}
