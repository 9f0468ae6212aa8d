/*
 * Holds the default banner position and a JSON object of app info, seeded with one monetization
 * key when the class loads.
 */
package app.ads.config;

import com.talmera.base.AdPosition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad settings of this build, and the app info that the client answers from.
 */
public class RemoteConfig {
    public static AdPosition defaultPosition = AdPosition.BOTTOM;
    public static JSONObject config = new JSONObject();

    static {
        try {
            // HelperTest expects getMonetizationType and getAppInfo("mtz_type") to return this
            // value.
            config.put("mtz_type", "iaa_iap");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
