// Stand-in for a part of the ironSource ad-quality SDK, which is not served: its log.
package com.ironsource.adqualitysdk.sdk.revenue;

import android.util.Log;

final class Logger {
    static void log(String tag, String message) {
        Log.d(tag, message);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
