// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.navi;

/** The navigation view's button events; the code only clears it (null). */
public interface AMapNaviViewListener {
}
