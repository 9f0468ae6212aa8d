// Stand-in for the ironSource SDK's internal load callback, which is not served.
package com.ironsource.sdk.l;

import com.ironsource.sdk.g.e_2;
import com.ironsource.sdk.h.c_2;

public interface f {
    /** The item loaded. */
    void a(c_2 info);

    /** The item failed to load. */
    void a(c_2 info, e_2 error);
}
