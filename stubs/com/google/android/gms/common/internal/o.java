// Stand-in for Google Play services' precondition checks, which are not served under this name.
package com.google.android.gms.common.internal;

public final class o {
    private o() {
    }

    /** Returns the reference; NullPointerException when it is null. */
    public static <T> T j(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
