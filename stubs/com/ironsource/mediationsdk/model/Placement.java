// Stand-in for ironSource LevelPlay's placement, which is not served.
package com.ironsource.mediationsdk.model;

public class Placement {
    /**
     * This stub keeps only the id. LevelPlay's Placement also carries the placement's name and its
     * reward name and amount.
     */
    private final int placementId;

    public Placement(int placementId) {
        this.placementId = placementId;
    }

    public int getPlacementId() {
        return placementId;
    }
}
