package com.talmera.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.o;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

/**
 * Process-wide singleton reading the "com.google.android.gms.signin" preferences.
 */
public class a_2
{
    private static final Lock a = new ReentrantLock();

    @GuardedBy("sLk") private static a_2 b;

    private final Lock c = new ReentrantLock();

    @GuardedBy("mLk") private final SharedPreferences d;

    /**
     * Returns the instance cached across the application.
     *
     * @param context the context to use
     */
    public static a_2 a(Context context)
    {
        o.j(context);
        a.lock();
        try
        {
            if (b == null)
            {
                // Created once under lock a. Later calls return it whatever context they pass.
                b = new a_2(context.getApplicationContext());
            }
            return b;
        } finally
        {
            a.unlock();
        }
    }

    a_2(Context context)
    {
        this.d = context.getSharedPreferences("com.google.android.gms.signin",0);
    }

    private static final String d(String str, String str2)
    {
        int i = str.length();
        // Capacity is str length + 1 for ":" + str2 length, e.g. "googleSignInAccount" (19) + 1 +
        // "abc" (3) = 23. A null str2 counts as "null".
        StringBuilder sb = new StringBuilder((i + 1) + String.valueOf(str2).length());
        sb.append(str);
        sb.append(":");
        sb.append(str2);
        return sb.toString();
    }

    public GoogleSignInAccount b()
    {
        String string = c("defaultGoogleSignInAccount");
        // A missing or empty default key yields null.
        if (!TextUtils.isEmpty(string))
        {
            String json = c(d("googleSignInAccount", string));
            if (json != null) {
                try {
                    GoogleSignInAccount googleSignInAccount = GoogleSignInAccount.t(json);
                    return googleSignInAccount;
                } catch (JSONException e2) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }

    protected final String c(String str)
    {
        c.lock();
        try {
            String string = this.d.getString(str, null);
            return string;
        } finally {
            c.unlock();
        }
    }
}
