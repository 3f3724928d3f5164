// Stand-in for the AMap SDK (its map and navigation need native libraries for Android devices, its location and search AMap's servers): called members only.
package com.amap.api.services.route;

public class DistanceItem {
    private final float distance;
    private final float duration;

    DistanceItem(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }
}
