// Stand-in for ironSource LevelPlay's ad info, which is not served. This host serves no real ads, so it
// carries nothing.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
