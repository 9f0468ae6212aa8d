// Stand-in for a part of the ironSource ad-quality SDK, which is not served: the shared state of its string decoding (the fields only; no decoder).
package com.ironsource.adqualitysdk.sdk.revenue;

final class ReportDecodeState {
    static final Object lock = new Object();
    static int index;
    static int position;
}
