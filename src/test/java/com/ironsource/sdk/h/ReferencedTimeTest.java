/*
 * Robolectric test of the f callback that b_2$1 builds around another f. The test expects a
 * success to reach the wrapped callback before a lastReferencedTime entry appears in the owner's
 * d.values. It also expects a failure only to be passed on, leaving no entry.
 */
package com.ironsource.sdk.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.sdk.g.e_2;
import com.ironsource.sdk.l.f;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReferencedTimeTest {
    @Test
    public void successReachesTheDelegateFirstThenItsTimeIsStoredAndFailureIsOnlyPassedOn() throws JSONException {
        final b_2 owner = new b_2();
        final List<String> heard = new ArrayList<>();
        f callback = new b_2$1(owner, new f() {
            @Override
            public void a(c_2 info) {
                // Records whether the name is already stored while the wrapped callback runs, so
                // "stored false" shows that the delegate is called before the time is saved.
                heard.add("loaded " + info.getName() + ", stored " + owner.d.values.containsKey(info.getName()));
            }

            @Override
            public void a(c_2 info, e_2 error) {
                heard.add("failed " + info.getName() + ", " + error);
            }
        });

        // Taken before the calls, so the stored time can be checked as not earlier than it.
        long before = System.currentTimeMillis();
        callback.a(new c_2("rewarded"));
        callback.a(new c_2("banner"), new e_2("no fill"));
        assertEquals(Arrays.asList("loaded rewarded, stored false", "failed banner, no fill"), heard);
        assertTrue(owner.d.values.get("rewarded").getLong("lastReferencedTime") >= before);
        // The failed "banner" must leave no entry behind.
        assertFalse(owner.d.values.containsKey("banner"));
    }
}
