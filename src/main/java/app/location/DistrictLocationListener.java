/*
 * Turns AMap SDK location updates into MapLocation values for a LocationCallback, labelling each
 * one with its district and POI name.
 */
package app.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import map.LocationCallback;
import map.MapLocation;

public final class DistrictLocationListener implements AMapLocationListener {
    public final LocationCallback listener;
    public final AMapNaviEngine owner;

    public DistrictLocationListener(AMapNaviEngine aMapNaviEngine, LocationCallback locationCallback) {
        this.owner = aMapNaviEngine;
        this.listener = locationCallback;
    }

    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        LocationCallback locationCallback = this.listener;
        // The label is "district·POI" when a POI name is known, otherwise empty.
        String label = "";
        // An empty POI name gives an empty label even when the district is known. For example, a
        // district with no POI yields "".
        if (aMapLocation.getPoiName().length() > 0) {
            label = aMapLocation.getDistrict() + (char) 183 + aMapLocation.getPoiName();
        }
        locationCallback.onLocation(new MapLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), label));
    }
}
