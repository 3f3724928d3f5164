// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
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
