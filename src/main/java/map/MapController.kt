/*
 * Defines the contract for a map backend covering privacy setup, permission checks, location
 * tracking, route and distance calculation, navigation and lifecycle forwarding. Location updates
 * reach callers through LocationCallback, route choice follows the DrivingStrategy set here, and
 * computed routes are held as MapNaviPath entries keyed by an Int in getNaviPathMap.
 */
package map

import android.content.Context
import app.lottie.LottieComposeUtils

interface MapController {

    abstract fun updatePrivacy(context: Context, message: PrivacyMessage)

    abstract fun checkPermissions(context: Context, composeUtils: LottieComposeUtils): Boolean


    abstract fun startTracking(context: Context, callback: LocationCallback)

    abstract fun startNavigation()

    abstract fun removeLocationListener(listener: LocationCallback?)

    abstract fun startLocating()

    abstract fun stopTracking(context: Context, callback: LocationCallback)

    /**
     * Returns nothing, so the computed routes must come back through another channel; wayPoints
     * may be null when there are no intermediate stops.
     */
    abstract fun calcRoute(
        context: Context,
        startPoint: LatLng2,
        destinationPoint: LatLng2,
        wayPoints: List<LatLng2>?,
    )

    abstract fun stopNavigation()

    abstract fun getRouteStrategy(): DrivingStrategy

    abstract fun setRouteStrategy(strategy: DrivingStrategy)

    abstract fun onNaviPath(naviPath: MapNaviPath)

    abstract fun getNaviPathMap(): HashMap<Int, MapNaviPath>

    abstract fun setTrafficEnabled(enable: Boolean)

    /**
     * The result is a DistanceResult2, whose distance and duration the callers read.
     */
    abstract fun calcDistance(
        context: Context,
        sourcePoint: LatLng2,
        destinationPoint: LatLng2
    ): DistanceResult2

    abstract fun clear()

    abstract fun onResume()

    abstract fun onPause()

    abstract fun onDestroy()

    abstract fun release(locationCallback: LocationCallback)

}
