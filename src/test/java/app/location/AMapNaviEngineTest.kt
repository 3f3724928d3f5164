/*
 * Drives AMapNaviEngine through MapController under Robolectric. The fix is read from the
 * "amap.fix" property as "lat,lng". Callbacks posted to the main looper only run once the test
 * idles it.
 */
package app.location

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.lottie.LottieComposeUtils
import map.CalcRouteResult
import map.LatLng2
import map.MapController
import map.MapLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AMapNaviEngineTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val controller: MapController = AMapNaviEngine()

    @After
    fun tearDown() {
        // System properties outlive a test in the JVM; clearing keeps this fix out of later tests.
        System.clearProperty("amap.fix")
    }

    // App-wide tracking (as MainActivity starts it) hands each fix to the app's callback.
    @Test
    fun deliversLocationFix() {
        System.setProperty("amap.fix", "30.5728,104.0668")
        val fixes = mutableListOf<MapLocation>()
        // The fix callback is registered through stopTracking, and delivery begins with
        // startLocating.
        controller.stopTracking(context) { fixes.add(it) }
        controller.startLocating()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also fails when no fix or more than one fix was delivered.
        assertEquals(MapLocation(30.5728, 104.0668, "黄浦区·人民广场"), fixes.single())
    }

    // A route through a way point comes back to the listener with its length.
    @Test
    fun calculatesRouteAndDistance() {
        var routed: CalcRouteResult? = null
        // onPanelChanged of this listener is where the calculated route arrives.
        controller.checkPermissions(context, object : LottieComposeUtils() {
            override fun onPanelChanged(result: CalcRouteResult?) {
                routed = result
            }
        })
        // 0.1 degree along a meridian is 11 119.5 m.
        val start = LatLng2(31.0, 121.0)
        val end = LatLng2(31.1, 121.0)
        // The way point at 31.05 lies on the same meridian, so the route's length equals the
        // straight distance.
        controller.calcRoute(context, start, end, listOf(LatLng2(31.05, 121.0)))
        shadowOf(Looper.getMainLooper()).idle()
        val path = controller.getNaviPathMap()[routed!!.routeId!!.single()]!!
        // 0.1 × π / 180 ≈ 0.0017453 rad, times the mean Earth radius of 6 371 000 m ≈ 11 119.5 m,
        // accepted within 1 m.
        assertEquals(11119.5f, path.allLength.toFloat(), 1f)
        assertEquals(11119.5f, controller.calcDistance(context, start, end).distance, 1f)
    }
}
