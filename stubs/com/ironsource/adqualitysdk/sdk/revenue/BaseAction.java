// Stand-in for a part of the ironSource ad-quality SDK, which is not served: an action that reports.
package com.ironsource.adqualitysdk.sdk.revenue;

abstract class BaseAction {
    abstract void onReport();
}
