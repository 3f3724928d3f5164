/*
 * Pulses the activity's header view each time the map camera stops moving and, once armed, starts
 * two asynchronous lookups around the new map centre: a reverse geocode and a nearby POI search.
 * Both lookups report back to the activity, which is their listener. While firstLocate is false, a
 * finished move only sets it to true and searches nothing. Later moves reset selectedIndex and
 * store the centre in currentLatLng before searching. The listener keeps no state of its own and
 * reads and writes the activity's fields directly.
 */
package app.order.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.garreto.driver.order.ui.SelectDriverAddressActivity

class AddressCameraListener(private val activity: SelectDriverAddressActivity) : AMap.OnCameraChangeListener {
    override fun onCameraChange(cameraPosition: CameraPosition) {

    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        // The set is built on the first call and cached on the activity, so every later move
        // replays the same 300 ms shrink to half size and back on both axes.
        if (activity.animatorSet == null) {
            activity.animatorSet = AnimatorSet()
            activity.animatorSet?.playTogether(
                ObjectAnimator.ofFloat(activity.headerView, "scaleX", 1f, 0.5f, 1f).setDuration(300),
                ObjectAnimator.ofFloat(activity.headerView, "scaleY", 1f, 0.5f, 1f).setDuration(300)
            )
        }
        activity.animatorSet!!.start()

        if (activity.firstLocate) {
            activity.selectedIndex = 0
            val currentLatLng = cameraPosition.target
            activity.currentLatLng = currentLatLng
            val geocodeSearch = activity.geocodeSearch
            // With no GeocodeSearch yet, this call creates it. (Mended: it then also looked nothing
            // up, so the first nearby-POI result met no centre entry and the screen crashed.)
            if (geocodeSearch == null) {
                activity.geocodeSearch = GeocodeSearch(activity)
            }
            // The listener is set again before each lookup, so results always go to the activity's
            // geocode callback; the query searches within 1000 around the centre.
            run {
                activity.geocodeSearch!!.setOnGeocodeSearchListener(activity)
                val latLonPoint = LatLonPoint(currentLatLng.latitude, currentLatLng.longitude)
                val regeocodeQuery = RegeocodeQuery(latLonPoint, 1000f, "autonavi")
                activity.geocodeSearch!!.getFromLocationAsyn(regeocodeQuery)
            }

            //周边 POI 搜索
            val poiTarget: LatLng? = cameraPosition.target
            if (poiTarget != null) {
                // Empty keyword and type strings leave the 1000-metre circle bound as the only
                // filter, asking for the first page of 20 results.
                val query = PoiSearch.Query("", "")
                query.setPageSize(20)
                query.setPageNum(0)
                val point = LatLonPoint(poiTarget.latitude, poiTarget.longitude)
                val poiSearch = PoiSearch(activity, query)
                poiSearch.setOnPoiSearchListener(activity)
                poiSearch.setBound(PoiSearch.SearchBound(point, 1000))
                poiSearch.searchPOIAsyn()
            }
        } else {
            // The position of this arming move is not looked up; only the next finished move
            // triggers searches.
            activity.firstLocate = true
        }
    }
}
