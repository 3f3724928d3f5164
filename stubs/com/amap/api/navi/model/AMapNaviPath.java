// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

/**
 * A driving route along straight legs through its points: length in metres (haversine), time in
 * seconds at 40 km/h. No traffic lights or tolls are known here.
 */
public class AMapNaviPath {
    private static final double SPEED_M_PER_S = 40_000.0 / 3600;

    private final int allLength;
    private final String labels;

    public AMapNaviPath(List<NaviLatLng> points, String labels) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            metres += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude()));
        }
        this.allLength = (int) Math.round(metres);
        this.labels = labels;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return (int) Math.round(allLength / SPEED_M_PER_S);
    }

    public String getLabels() {
        return labels;
    }

    public List<NaviLatLng> getLightList() {
        return Collections.emptyList();
    }

    public int getTollCost() {
        return 0;
    }
}
