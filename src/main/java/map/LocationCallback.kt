/*
 * Receives location updates for listeners registered through MapController.startTracking.
 */
package map

fun interface LocationCallback {
    fun onLocation(location: MapLocation)
}
