/*
 * Passes each AMap location update to a LocationCallback as a MapLocation with latitude, longitude
 * and the POI name.
 */
package app.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import map.LocationCallback;
import map.MapLocation;

public final class LocationForwarder implements AMapLocationListener {
    public final LocationCallback listener;

    public LocationForwarder(LocationCallback locationCallback) {
        this.listener = locationCallback;
    }

    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        LocationCallback locationCallback = this.listener;
        // Unlike DistrictLocationListener, this passes the POI name unchanged, with no district
        // prefix, and it may be empty.
        locationCallback.onLocation(new MapLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getPoiName()));
    }
}
