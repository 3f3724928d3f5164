/*
 * Stores each map location update as the map worker's start point, logging the value it replaces.
 */
package app.order.state

import android.util.Log
import app.order.state.MapWorker as MapStateHolder
import map.LocationCallback
import map.MapLocation

private const val TAG = "LocationListener"

class LocationListener(private val orderStateHolder: MapStateHolder) : LocationCallback {
    override fun onLocation(location: MapLocation) {
        // Logged before the assignment below, so this shows the previous start point, not the new
        // one.
        Log.i(TAG, "currentLocation—2 :${orderStateHolder.startPoint.value}")
        orderStateHolder.startPoint.value = location
    }
}
