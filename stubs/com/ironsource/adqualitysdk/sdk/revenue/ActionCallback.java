// Stand-in for a part of the ironSource ad-quality SDK, which is not served: the callback of a bridge action.
package com.ironsource.adqualitysdk.sdk.revenue;

public interface ActionCallback {
}
