// Stand-in for the AMap SDK (its map and navigation need native libraries for Android devices, its location and search AMap's servers): called members only.
package com.amap.api.navi.model;

/** Guidance data that a route through given points does not produce; only named by the listener. */
public class AMapNaviTrafficFacilityInfo {
}
