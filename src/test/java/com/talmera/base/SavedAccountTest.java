/*
 * Checks that a_2 reads the signed-in account from the sign-in shared preferences. b() needs both
 * the default id and a JSON entry stored under "googleSignInAccount:" plus that id, and returns
 * null in every other case, including unparsable JSON.
 */
package com.talmera.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmera.galaxypirates.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SavedAccountTest extends AppTestBase {
    @Test
    public void accountIsReadUnderTheDefaultIdWhenSavedAsJson() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences saved = app.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
        a_2 store = a_2.a(app);
        assertNull(store.b());

        // commit rather than apply, so the write is in place before b() reads it.
        saved.edit().putString("defaultGoogleSignInAccount", "42").commit();
        // Only the default id is set, so the keyed entry is missing and b() still returns null.
        assertNull(store.b());
        saved.edit().putString("googleSignInAccount:42", "{\"id\":\"42\",\"expirationTime\":\"0\","
                + "\"grantedScopes\":[],\"obfuscatedIdentifier\":\"player42\"}").commit();
        assertEquals("42", store.b().getId());
        // An unparsable entry yields null rather than an exception.
        saved.edit().putString("googleSignInAccount:42", "not json").commit();
        assertNull(store.b());
    }
}
