// Stand-in for a part of the ironSource ad-quality SDK, which is not served: where the reports go.
package com.ironsource.adqualitysdk.sdk.revenue;

public interface RevenueSink {
    void send(String report);
}
