// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.location;

import android.location.Location;

/** A successful fix (error code 0) at the configured place. */
public class AMapLocation extends Location {
    private final String district;
    private final String poiName;

    AMapLocation(double latitude, double longitude, String district, String poiName) {
        super("gps");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.district = district;
        this.poiName = poiName;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoiName() {
        return poiName;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#district=" + district + "#poiName=" + poiName
                + "#errorCode=0#errorInfo=success";
    }
}
