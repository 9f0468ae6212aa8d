package com.ironsource.sdk.h;

import com.ironsource.sdk.l.f;

import org.json.JSONObject;

public final class b_2$1 implements f {
    private b_2 b;
    private f a;

    public b_2$1(b_2 owner, f delegate) {
        this.b = owner;
        this.a = delegate;
    }

    @Override
    public final void a(c_2 info) {
        // The delegate hears of success first, so an exception while storing lastReferencedTime
        // never blocks that callback.
        this.a.a(info);
        try {
            b_2$1 self = this;
            JSONObject params = new JSONObject() {
                {
                    put("lastReferencedTime", System.currentTimeMillis());
                }
            };
            this.b.d.c(info.getName(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(c_2 info, com.ironsource.sdk.g.e_2 error) {
        // Failures are only forwarded; lastReferencedTime is left unchanged.
        this.a.a(info, error);
    }
}
