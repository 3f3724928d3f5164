// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.services.geocoder;

/** The answer to a forward geocoding query, which the code never makes. */
public class GeocodeResult {
}
