// Stand-in for the ironSource SDK's internal item manager, which is not served: it keeps the values
// stored for each item, by the item's name.
package com.ironsource.sdk.h;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    final Store d = new Store();

    static class Store {
        final Map<String, JSONObject> values = new HashMap<>();

        /** Stores the values of the named item. */
        void c(String name, JSONObject params) {
            values.put(name, params);
        }
    }
}
