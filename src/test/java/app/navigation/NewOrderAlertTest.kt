/*
 * Runs MainActivity against the backend replacement, logged in and at home. The test sends the
 * local broadcast for a new dispatched order, carrying a waiting order's number. It checks that
 * the receive card appears and that one player starts the new-order prompt. After the order is
 * rejected, it sends the same number again and checks that no new player and no accept screen
 * appear.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.playback.PlayMission
import com.garreto.driver.main.MainActivity
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.OrderBean
import kotlinx.coroutines.runBlocking
import network.BackendRule
import network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi

/** The new dispatched-order broadcast, as MainActivity's beingAccept task sends it, at home. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class NewOrderAlertTest {
    /**
     * Order 0 starts the backend before the activity rule launches MainActivity.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The broadcast is sent on the UI thread, as the activity's own sender would be.
     */
    private fun broadcast(orderNum: String) = rule.runOnUiThread {
        LocalBroadcastManager.getInstance(rule.activity)
            .sendBroadcast(Intent("BROADCAST_PUSH_REFRESH_NUM").putExtra("EXTRA_BROADCAST_PUSH_REFRESH_NUM", orderNum))
    }

    @Test
    fun newOrderPlaysThePromptAndShowsTheWaitingOrdersOnce() {
        backend.logIn(rule.activity)
        // The cast fails the test if the backend answers with anything other than a success.
        val waiting = runBlocking {
            val list = NetworkModule.provideOrderRepository(rule.activity).getAllOrders()
            (list as Result.Success<BaseResponse<List<OrderBean>>>).data.data!!
        }
        waitForText("我的")
        // The players that AsyncPlayer creates on its thread, and what they play.
        val players = Collections.synchronizedList(mutableListOf<ShadowMediaPlayer>())
        // Every data source gets a 1000 ms duration and no preparation delay, so any prompt can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Registered only after home is shown, so players created earlier are not counted.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }

        val first = waiting[0]
        broadcast(first.order_num!!)
        waitForText("${first.passenger_name} ${first.num}人")
        rule.waitUntil(5_000) { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        // single() also proves the broadcast created exactly one player.
        assertEquals(DataSource.toDataSource(rule.activity, Uri.parse(PlayMission.newOrder.address)), players.single().dataSource)
        // Rejected (the seeded DP2005), so that no order of this test stays waiting for the tests after it.
        rule.onNodeWithText("拒绝").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("${first.passenger_name} ${first.num}人")).fetchSemanticsNodes().isEmpty() }

        // The same number again: no prompt, no receive-order screen.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("我的")
        broadcast(first.order_num!!)
        // The prompt plays on AsyncPlayer's own thread, so the short sleep gives a second player
        // time to appear.
        rule.waitForIdle()
        Thread.sleep(500)
        // Still the single player from the first broadcast.
        assertEquals(1, players.size)
        // Matched as a substring, so any label containing the accept text counts.
        assertEquals(0, rule.onAllNodes(hasText("立即接单", substring = true)).fetchSemanticsNodes().size)
    }
}
