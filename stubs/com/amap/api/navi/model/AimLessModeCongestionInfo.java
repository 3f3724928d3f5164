// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.navi.model;

/** Guidance data that a route through given points does not produce; only named by the listener. */
public class AimLessModeCongestionInfo {
}
