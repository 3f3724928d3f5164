package com.garreto.driver.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garreto.driver.R
import com.garreto.driver.main.MainActivity
import com.garreto.localdatabase.order.model.ScheduleListBean
import java.net.HttpURLConnection
import java.net.URL
import network.BackendRule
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
 * The itinerary, with the seeded driver logged in at home: the itinerary card opens
 * PublishItineraryActivity, whose save reaches the backend and whose 取消出车 cancels the task, and
 * the card follows when the page closes; the line address page takes an address picked
 * on the map and saves it.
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

    /** Taps the home card (the driver's first schedule) and opens the itinerary page that it starts. */
    private fun openTheCard(): Pair<ScheduleListBean, PublishItineraryActivity> {
        rule.onNodeWithText("出车中").performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        return intent.getSerializableExtra("data") as ScheduleListBean to
            Robolectric.buildActivity(PublishItineraryActivity::class.java, intent).setup().get()
    }

    @Test
    fun theHomeCardsItineraryIsSavedThenCancelled() {
        // The home card tapped, the update dialog closed if it shows.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("出车中")).fetchSemanticsNodes().isNotEmpty() }
        if (rule.onAllNodes(hasText("以后再说")).fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText("以后再说").performClick()
        val (schedule, activity) = openTheCard()
        val seats = activity.findViewById<TextView>(R.id.tvRemainingSeats)!!.text.toString().toInt()
        assertEquals(schedule.vacancy, seats)
        activity.findViewById<TextView>(R.id.tv_minus)!!.performClick()
        activity.findViewById<TextView>(R.id.tvSure)!!.performClick()
        until { activity.isFinishing }
        assertTrue(get("v2/driver/schedule/task/detail?id=${schedule.id}").contains("\"vacancy\": ${seats - 1}"))
        // The page closed: home's card loads the itinerary again.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("余${seats - 1}座")).fetchSemanticsNodes().isNotEmpty() }

        // 取消出车 cancels the task; the driver's only itinerary gone, so is the card.
        val cancelled = openTheCard().second
        cancelled.findViewById<TextView>(R.id.tvCancel)!!.performClick()
        until { cancelled.isFinishing }
        assertTrue(get("v2/driver/schedule/task/detail?id=${schedule.id}").contains("\"status\": -1"))
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("出车中")).fetchSemanticsNodes().isEmpty() }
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
        // Each row shows its place's title and address; the tick is on the selected row and moves to a tapped one.
        fun row(position: Int): View {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        fun ticked(position: Int) = row(position).findViewById<View>(R.id.imgTick)!!.visibility == View.VISIBLE
        val place = (list.adapter as BaseQuickAdapter<*, *>).data[1] as PoiItem
        assertEquals(place.title, row(1).findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals(place.snippet, row(1).findViewById<TextView>(R.id.tvAddress)!!.text.toString())
        assertTrue(ticked(0) && !ticked(1))
        row(1).performClick()
        assertTrue(!ticked(0) && ticked(1))
        map.findViewById<TextView>(R.id.tv_submit)!!.performClick()
        val picked = shadowOf(map).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        val poi = picked.getParcelableExtra<PoiItem>("poiItem")!!
        assertEquals(place.title, poi.title)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        assertEquals(poi.title, name.text.toString())
        page.findViewById<TextView>(R.id.right_tv)!!.performClick()
        until { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(get("v2/driver/line/address?line_id=101").contains(poi.title))
    }
}
