package app.screens

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import java.util.Calendar
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasAnyDescendant
import android.content.Intent
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.performScrollToNode
import app.order.LocationOffRule
import app.order.backendOrder
import app.order.dropWaitingOrders
import com.garreto.driver.main.MainActivity
import network.BackendRule
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.test.ExperimentalTestApi

/**
 * The home pages (order square, uncompleted orders, completed orders) from MainActivity with the seeded
 * driver's token stored, against the backend replacement.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomePagesTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val locationOff = LocationOffRule()

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    /** The privacy agreement given and the seeded driver's token stored, as login leaves them. */
    @Before
    fun loggedIn() {
        backend.logIn(rule.activity)
        waitFor("我的")
        // No dispatched order waits for the driver: once a page allows location, a fix would bring
        // it up over the home pages (tested in NewOrderAlertTest).
        dropWaitingOrders(rule.activity)
    }

    private fun waitFor(text: String, substring: Boolean = false) = rule.waitUntil(10_000) {
        rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun squareShowsTheItineraryAndGrabbableOrders() {
        // Page 0 first: the driver's itinerary card and the square's orders, each with its grab
        // button.
        waitFor("抢单")
        rule.onNodeWithText("杭州市-上海市").assertExists()
        rule.onNodeWithText("余3座").assertExists()
        assertTrue(rule.onAllNodes(hasText("杭州东站")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun squareShowsTheDriversUnpassedDidiDocumentCheck() {
        // GET api/driver/doc/checkInfo: the seeded driver's DiDi document (status 3) has not
        // passed, so the square prompts with the check row.
        waitFor("证件审核")
        rule.onNodeWithText("滴滴平台认证").assertExists()
    }

    @Test
    fun grabbingASquareOrderMakesItTheDrivers() {
        // SQ1005 (拼车 4人, seeded for this test), scrolled to: its card's grab button, the first below
        // its title.
        waitFor("抢单")
        val list = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToIndexAction())
        list.performScrollToNode(hasText("拼车 4人"))
        val top = list.fetchSemanticsNode().boundsInRoot.top
        list.performSemanticsAction(SemanticsActions.ScrollBy) {
            it(0f, rule.onNodeWithText("拼车 4人").fetchSemanticsNode().boundsInRoot.top - top)
        }
        val title = rule.onNodeWithText("拼车 4人").fetchSemanticsNode().boundsInRoot.top
        val grab = rule.onAllNodes(hasText("抢单") and hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top > title }.minBy { it.boundsInRoot.top }
        rule.onNode(SemanticsMatcher("SQ1005's grab") { it.id == grab.id }).performClick()
        // It is grabbed once background location is given (the system's answer to the request).
        val request = shadowOf(rule.activity).lastRequestedPermission
        shadowOf(rule.activity.application).grantPermissions(*request.requestedPermissions)
        rule.runOnUiThread {
            rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size))
        }
        waitFor("抢单成功")
        // The system notice (configuration driver_notice) shows with each tap on the square.
        rule.onNodeWithText("春运期间请提前 15 分钟到达上车点").assertExists()
        // The backend gave it to the driver: it left the square.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("拼车 4人")).fetchSemanticsNodes().isEmpty() }
        // Each dialog's button is 好的, which closes it.
        rule.onAllNodes(hasText("好的"))[0].performClick()
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("抢单成功") or hasText("春运期间请提前 15 分钟到达上车点")).fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun uncompletedPageListsTheDriversOrderAndWarning() {
        // The page's start checks: overlay and location allowed, so no prompt stands in the way.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        rule.onNodeWithText("未完成行程").performClick()
        // The seeded driver's accepted order AC3001 (杭州东站 -> 上海虹桥站), a list item that can
        // be tapped (the square's cards can't), and the account warning of
        // GET api/driver/account/message-warn.
        // First the driver's schedules (uncompleteMix), each a card with its orders (WT4001 of
        // 郑女士 in schedule 1).
        waitFor("郑女士")
        // Each schedule card's head totals its orders' passengers (OrderListTotalCollector): 2 in
        // schedule 1 (WT4001) as in schedule 2 (TR5001, TR5002).
        waitFor("   2人", substring = true)
        waitFor("请按时到达上车点，避免乘客投诉", substring = true)
        val order = hasText("拼车 1人", substring = true) and hasText("上海虹桥站", substring = true) and hasClickAction()
        val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToIndexAction() and hasAnyDescendant(hasText("郑女士") or hasText("冯先生"))
        // The list may load anew while the page settles (its node replaced, schedule 1's card folded):
        // scrolled again then.
        rule.waitUntil(10_000) { runCatching { rule.onNode(list).performScrollToNode(order) }.isSuccess }
        // A tap enters the order: its detail loaded, the operation sheet opens (前往 the detail).
        rule.onNode(order).performClick()
        waitFor("前往")
    }

    /** From the uncompleted page: a schedule card's phone tells the backend of the call and dials the order's virtual number. */
    @Test
    fun scheduleCardPhoneDialsTheVirtualNumber() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        rule.onNodeWithText("未完成行程").performClick()
        waitFor("郑女士")
        // The phone (icon and number) in the row of 郑女士's order WT4001.
        val name = rule.onNodeWithText("郑女士").fetchSemanticsNode().boundsInRoot.center.y
        val phone = rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Role)).fetchSemanticsNodes()
            .single { name in it.boundsInRoot.top..it.boundsInRoot.bottom }
        rule.onNode(SemanticsMatcher("WT4001's phone") { it.id == phone.id }).performClick()
        var dial: Intent? = null
        rule.waitUntil(10_000) { dial = shadowOf(rule.activity).nextStartedActivity; dial?.action == Intent.ACTION_DIAL }
        assertEquals("tel:" + backendOrder(rule.activity, "WT4001").virtual!![0].mobile, dial!!.dataString)
    }

    /** From the list: the order card's cancel icon asks first, then opens the cancel reasons. */
    @Test
    fun uncompletedCardsCancelIconAsksBeforeTheCancelRoute() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        rule.onNodeWithText("未完成行程").performClick()
        waitFor("郑女士")
        val card = hasText("拼车 1人", substring = true) and hasText("上海虹桥站", substring = true) and hasClickAction()
        val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToIndexAction() and hasAnyDescendant(hasText("郑女士") or hasText("冯先生"))
        rule.waitUntil(10_000) { runCatching { rule.onNode(list).performScrollToNode(card) }.isSuccess }
        // The card's icons (phone, then cancel) are its buttons without text.
        val icon = hasAnyAncestor(card) and hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }
        // The card is taller than the list's view: scrolled on to its bottom row.
        rule.onNode(list).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, rule.onNode(card).fetchSemanticsNode().size.height.toFloat()) }
        rule.onAllNodes(icon)[1].performClick()
        rule.onNode(hasText("取消订单") and hasClickAction()).performClick()
        waitFor("联系不上乘客")
    }

    @Test
    fun completedPageShowsTheTotalsOfARange() {
        rule.onNodeWithText("已完成行程").performClick()
        waitFor("总金额（元）")
        // The seeded driver finished two orders (90 + 140 yuan) about 22 hours before the backend
        // started: one of these ranges holds both.
        val shown = listOf("今日", "昨日", "本月", "上月").any { range ->
            rule.onNodeWithText(range).performClick()
            runCatching { rule.waitUntil(3_000) { rule.onAllNodes(hasText("230.00")).fetchSemanticsNodes().isNotEmpty() } }.isSuccess
        }
        assertTrue(shown)
        rule.onNodeWithText("总单数").assertExists()
        // and the range's orders: FN6002 leaves from 杭州城站 (no order on the page beside it does).
        waitFor("杭州城站")
    }

    @Test
    fun completedPageTakesARangeFromTheDatePicker() {
        rule.onNodeWithText("已完成行程").performClick()
        waitFor("总金额（元）")
        rule.onNodeWithText("更多").performScrollTo().performClick()
        waitFor("选择日期范围")
        // Both pickers stand at today, years Y-1..Y+1: the start's year wheel dragged down one
        // item (40 dp) and held before it is let go snaps to Y-1, so the range runs from a year
        // back to today and holds the two finished orders.
        val year = Calendar.getInstance()[Calendar.YEAR]
        rule.onAllNodesWithText("${year}年")[0].performTouchInput {
            down(center)
            moveBy(Offset(0f, 40.dp.toPx()))
            advanceEventTime(200)
            up()
        }
        rule.onNodeWithText("OK").assertIsEnabled().performClick()
        waitFor("230.00")
    }
}
