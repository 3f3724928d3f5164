// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
