// Stand-in for the AMap SDK (its map and navigation need native libraries for Android devices, its location and search AMap's servers): called members only.
package com.amap.api.services.geocoder;

/** The answer to a forward geocoding query, which the code never makes. */
public class GeocodeResult {
}
