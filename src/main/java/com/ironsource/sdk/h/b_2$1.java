/*
 * Forwards each f callback to a delegate; on success it also passes the item's name and a
 * lastReferencedTime of the current epoch milliseconds to the owner's d.c.
 */
package com.ironsource.sdk.h;

import com.ironsource.sdk.l.f;

import org.json.JSONObject;

public final class b_2$1 implements f {
    private b_2 owner;
    private f delegate;

    public b_2$1(b_2 owner, f delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void a(c_2 info) {
        // The delegate is notified first, so a failure while recording the timestamp, which is
        // printed and swallowed, cannot keep it from being told.
        this.delegate.a(info);
        try {
            JSONObject params = new JSONObject() {
                {
                    put("lastReferencedTime", System.currentTimeMillis());
                }
            };
            this.owner.d.c(info.getName(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(c_2 info, com.ironsource.sdk.g.e_2 error) {
        this.delegate.a(info, error);
    }
}
