// Stand-in for a part of the ironSource ad-quality SDK, which is not served: sends one revenue report.
package com.ironsource.adqualitysdk.sdk.revenue;

import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;

final class RevenueTask implements Runnable {
    private final RevenueReporter reporter;
    private final ISAdQualityCustomMediationRevenue revenue;

    RevenueTask(RevenueReporter reporter, ISAdQualityCustomMediationRevenue revenue) {
        this.reporter = reporter;
        this.revenue = revenue;
    }

    @Override
    public void run() {
        reporter.target.send(RevenueReporter.buildRevenueJson(revenue).toString());
    }
}
