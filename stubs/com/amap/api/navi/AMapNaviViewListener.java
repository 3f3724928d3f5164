// Stand-in for the AMap SDK (its map and navigation need native libraries for Android devices, its location and search AMap's servers): called members only.
package com.amap.api.navi;

/** The navigation view's button events; the code only clears it (null). */
public interface AMapNaviViewListener {
}
