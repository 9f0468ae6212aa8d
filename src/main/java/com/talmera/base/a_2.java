/*
 * Loads the device's default Google sign-in account from a private SharedPreferences file through
 * one shared instance. a() creates that instance once and always returns it. b() reads the default
 * account id and builds a "prefix:id" key with storageKey. It then reads the JSON stored under
 * that key and parses it into a GoogleSignInAccount. Every preference read goes through
 * getFromStore under the instance lock, and a missing id, missing JSON or bad JSON all give null.
 */
package com.talmera.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class a_2
{
    /**
     * Static lock guarding sInstance, so two threads calling a() at once still create only one
     * instance.
     */
    private static final Lock sLk = new ReentrantLock();

    @GuardedBy("sLk") private static a_2 sInstance;

    /**
     * Per-instance lock held around every read of mPrefs.
     */
    private final Lock mLk = new ReentrantLock();

    @GuardedBy("mLk") private final SharedPreferences mPrefs;

    /**
     * Returns the instance cached across the application.
     *
     * @param context the context to use
     */
    public static a_2 a(Context context)
    {
        Preconditions.checkNotNull(context);
        sLk.lock();
        try
        {
            if (sInstance == null)
            {
                // Created once under lock sLk. Later calls return it whatever context they pass.
                sInstance = new a_2(context.getApplicationContext());
            }
            return sInstance;
        } finally
        {
            sLk.unlock();
        }
    }

    /**
     * a() passes the application context here, so the cached instance keeps no shorter-lived
     * context.
     */
    a_2(Context context)
    {
        this.mPrefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    private static final String storageKey(String prefix, String id)
    {
        // Capacity is prefix length + 1 for ":" + id length, e.g. "googleSignInAccount" (19) + 1 +
        // "abc" (3) = 23. A null id counts as "null".
        StringBuilder sb = new StringBuilder((prefix.length() + 1) + String.valueOf(id).length());
        sb.append(prefix);
        sb.append(":");
        sb.append(id);
        return sb.toString();
    }

    public GoogleSignInAccount b()
    {
        String defaultId = getFromStore("defaultGoogleSignInAccount");
        // isEmpty treats both a missing (null) and an empty id as no default account.
        if (!TextUtils.isEmpty(defaultId))
        {
            String json = getFromStore(storageKey("googleSignInAccount", defaultId));
            if (json != null) {
                try {
                    // Bad stored JSON raises JSONException, which is turned into null rather than
                    // passed to the caller.
                    return GoogleSignInAccount.zab(json);
                } catch (JSONException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }

    protected final String getFromStore(String key)
    {
        mLk.lock();
        try {
            // A missing key yields the null default.
            return this.mPrefs.getString(key, null);
        } finally {
            mLk.unlock();
        }
    }
}
