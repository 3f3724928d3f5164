package app.order

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import app.playback.MainApplication
import com.garreto.driver.main.MainActivity
import com.garreto.driver.order.ui.stateHolders.OrderViewModel
import androidx.lifecycle.viewModelScope
import app.location.NaviState
import kotlinx.coroutines.launch
import map.MapLocation
import org.junit.Assert.assertEquals
import network.BackendRule
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi

/**
 * The trip of a running schedule (its orders planned), from MainActivity with the seeded driver logged in, against the
 * backend replacement.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    @Before
    fun loggedInAtHome() {
        backend.logIn(rule.activity)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun order(num: String) = backendOrder(rule.activity, num)

    /**
     * Entering a running schedule's order: its orders and their planning come from the
     * backend once a location fix is in (the fix the detail screen's location service gives), and
     * the route through them is calculated on the map.
     */
    @Test
    fun scheduleRoutePlanned() {
        val trip = order("TR5002")
        val model = ViewModelProvider(rule.activity)[OrderViewModel::class.java]
        val app = rule.activity.application as MainApplication
        rule.runOnUiThread {
            model.viewModelScope.launch { model.mapOnLaunch(trip, app) }
            model.onScheduleInit(trip, false) {}
            model.mapStateHolder.currentLocation.value = MapLocation(31.2304, 121.4737)
        }
        // Planned: the strategies shown (CALCULATED), or already hidden again for navigation (NAVI);
        // the main looper's clock is moved on for the view model's delays.
        rule.waitUntil(10_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            model.mapStateHolder.mapStatus.value in listOf(NaviState.CALCULATED, NaviState.NAVI)
        }
        assertEquals(listOf("TR5001", "TR5002"), model.getInListOrders().mapNotNull { it.order_num }.sorted())
    }
}
