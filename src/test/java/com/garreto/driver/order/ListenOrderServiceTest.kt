package com.garreto.driver.order

import android.Manifest
import android.app.Service
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import app.main.tasks.beingAccept
import app.order.LocationOffRule
import app.order.ui.OrderPreferenceKeys
import app.order.ui.SetAutoListeningEffect
import app.order.ui.getDataStore
import com.garreto.driver.R
import com.garreto.driver.main.Application
import com.garreto.driver.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import com.garreto.localdatabase.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi

/**
 * The order-listening service with its floating icon, started as the app starts it (the
 * uncompleted orders page's intent), with the seeded driver logged in at MainActivity, against the
 * backend replacement; its part of the new dispatched-order alert.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ListenOrderServiceTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val locationOff = LocationOffRule()

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    private val app get() = rule.activity.application as Application

    /** Privacy agreed, the seeded driver's token stored, home shown; overlay and location allowed. */
    @Before
    fun loggedIn() {
        backend.logIn(rule.activity)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Opens the uncompleted orders, whose start asks for the service; starts it with that intent. */
    private fun startAsTheAppDoes(): ServiceController<ListenOrderService> {
        rule.onNodeWithText("未完成行程").performClick()
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals(ListenOrderService::class.java.name, intent.component!!.className)
        return Robolectric.buildService(ListenOrderService::class.java, intent).create().startCommand(0, 1)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun floatingView(service: Service): View =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE))
            .views.single { it.findViewById<View>(R.id.item_image) != null }

    private fun icon(view: View) =
        shadowOf(view.findViewById<ImageView>(R.id.item_image)!!.drawable).createdFromResId

    @Test
    fun listeningServiceGoesForegroundAndShowsDispatchedOrders() {
        // Listening is on (what the order square stores when the driver is in the queue).
        runBlocking { SetAutoListeningEffect(app, true) }
        val controller = startAsTheAppDoes()
        val service = controller.get()
        val view = floatingView(service)
        // The stored flag reaches the service: listening, app in front: blue1.
        waitUntil { service.autoDispatch && icon(view) == R.drawable.blue1 }
        // The starter starts it again on the next emission: now it stays in the foreground.
        controller.startCommand(0, 2)
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals("听单中", shadowOf(notification).contentText)
        // The app goes to the background; a location fix's beingAccept check finds the orders
        // dispatched to the driver and broadcasts; the service reloads them: blue3 with the count.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // (No dispatched order seen yet, so whatever number comes first is new.)
        rule.activity.token = ""
        runBlocking { beingAccept(rule.activity) }
        waitUntil { icon(view) == R.drawable.blue3 }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.item_text)!!.visibility)
        // The icon shows how many orders wait for the driver.
        val waiting = runBlocking { NetworkModule.provideOrderApi(app).getAllOrders() as Result.Success }.data.data!!.size
        assertEquals(waiting.toString(), view.findViewById<TextView>(R.id.item_text)!!.text.toString())
        controller.destroy()
    }

    @Test
    fun tapOnIconStartsListeningWhileOnDuty() {
        // On duty and the notification prompt shown, not listening.
        runBlocking {
            app.getDataStore().edit {
                it[OrderPreferenceKeys.isListeningKey] = false
                it[OrderPreferenceKeys.isAutoDispatchKey] = true
                it[OrderPreferenceKeys.isNotifyPermissionShownKey] = true
            }
        }
        val controller = startAsTheAppDoes()
        val service = controller.get()
        val view = floatingView(service)
        waitUntil { service.isOnDuty && icon(view) == R.drawable.grey_2 }
        // A tap: the driver's schedules come from the backend, then listening goes on.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        waitUntil { runBlocking { app.getDataStore().data.first()[OrderPreferenceKeys.isListeningKey] } == true }
        waitUntil { icon(view) == R.drawable.blue1 }
        controller.destroy()
    }
}
