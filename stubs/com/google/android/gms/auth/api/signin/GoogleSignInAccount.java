// Stand-in for Google Sign-In's account, which is not served with the member the code calls: an
// account read back from the JSON text it was saved as.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private final JSONObject json;

    private GoogleSignInAccount(JSONObject json) {
        this.json = json;
    }

    /** Reads a saved account; JSONException when the text is not JSON. */
    public static GoogleSignInAccount t(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json));
    }
}
