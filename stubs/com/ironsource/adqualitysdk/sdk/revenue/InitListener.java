// Stand-in for a part of the ironSource ad-quality SDK, which is not served: told when the SDK has started, for one reporter.
package com.ironsource.adqualitysdk.sdk.revenue;

final class InitListener {
    final RevenueReporter owner;

    InitListener(RevenueReporter owner) {
        this.owner = owner;
    }
}
