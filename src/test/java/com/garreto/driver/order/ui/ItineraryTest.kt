package com.garreto.driver.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.amap.api.services.core.PoiItem
import com.garreto.driver.R
import com.garreto.driver.main.MainActivity
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.garreto.localdatabase.order.model.ScheduleLocation
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi

/**
 * J30-J32 (issue 4, point 6) with the seeded driver logged in at home: the itinerary card opens
 * PublishItineraryActivity, whose save reaches the backend and whose 取消出车 cancels the task; the
 * line address page takes an address picked on the map and saves it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ItineraryTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    private lateinit var token: String

    @Before
    fun loggedIn() {
        token = backend.logIn(rule.activity)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Runs the main looper until done() (the backend answers on the app's IO threads). */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun get(path: String): String {
        val connection = URL(backend.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("token", token)
        return connection.inputStream.bufferedReader().readText()
    }

    @Test
    fun savingTheItineraryFromTheHomeCardReachesTheBackend() {
        // The home card (the driver's first schedule) tapped, the update dialog closed if it shows.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("出车中")).fetchSemanticsNodes().isNotEmpty() }
        if (rule.onAllNodes(hasText("以后再说")).fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText("以后再说").performClick()
        rule.onNodeWithText("出车中").performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        val schedule = intent.getSerializableExtra("data") as ScheduleListBean
        val activity = Robolectric.buildActivity(PublishItineraryActivity::class.java, intent).setup().get()
        val seats = activity.findViewById<TextView>(R.id.tvRemainingSeats)!!.text.toString().toInt()
        assertEquals(schedule.vacancy, seats)
        activity.findViewById<TextView>(R.id.tv_minus)!!.performClick()
        activity.findViewById<TextView>(R.id.tvSure)!!.performClick()
        until { activity.isFinishing }
        assertTrue(get("v2/driver/schedule/task/detail?id=${schedule.id}").contains("\"vacancy\": ${seats - 1}"))
    }

    @Test
    fun cancellingTheItineraryFromTheHomeCardCancelsItsTask() {
        // An itinerary of its own (the test above saves the driver's first one), opened from home.
        val repository = NetworkModule.provideOrderRepository(rule.activity)
        val created = runBlocking {
            repository.scheduleTaskCreate(ScheduleTaskCreateBody(0, 102, "杭州-宁波", ScheduleLocation("120.18", "30.24"), 0, System.currentTimeMillis() / 1000 + 3600, 4))
        }
        val id = (created as Result.Success).data.data!!.asJsonObject["id"].asInt
        val schedule = (runBlocking { repository.getScheduleList() } as Result.Success).data.data!!.first { it.id == id }
        val intent = Intent(rule.activity, PublishItineraryActivity::class.java)
            .putExtra("data", schedule).putExtra("isFromHome", true)
        val activity = Robolectric.buildActivity(PublishItineraryActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.tvCancel)!!.performClick()
        until { activity.isFinishing }
        assertTrue(get("v2/driver/schedule/task/detail?id=$id").contains("\"status\": -1"))
    }

    @Test
    fun anAddressPickedOnTheMapIsSavedAsTheLineAddress() {
        val start = Intent(rule.activity, DriverAddressActivity::class.java).putExtra("lineIdData", "101")
        val page = Robolectric.buildActivity(DriverAddressActivity::class.java, start).setup().get()
        val name = page.findViewById<TextView>(R.id.tvAddressName)!!
        until { name.text.isNotEmpty() }
        page.findViewById<android.view.View>(R.id.select_address_layout)!!.performClick()
        val pick = shadowOf(page).nextStartedActivityForResult
        val map = Robolectric.buildActivity(SelectDriverAddressActivity::class.java, pick.intent).setup().get()
        val list = map.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)!!
        until { (list.adapter?.itemCount ?: 0) > 1 }
        map.findViewById<TextView>(R.id.tv_submit)!!.performClick()
        val picked = shadowOf(map).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        val poi = picked.getParcelableExtra<PoiItem>("poiItem")!!
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        assertEquals(poi.title, name.text.toString())
        page.findViewById<TextView>(R.id.right_tv)!!.performClick()
        until { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(get("v2/driver/line/address?line_id=101").contains(poi.title))
    }
}
