/*
 * Loads a schedule's orders and its in-list planning from OrderApi on a background coroutine, then
 * builds markedStatusQueue, the ordered (batch number, status) steps the driver still has to
 * report. When the planning carries depart or arrive sorts, the queue follows them: departing
 * points add pick-up steps and arriving points add a PASSENGER_TOOK step. Otherwise the queue
 * comes from the entering order's own status. Compose state fields expose the order list,
 * candidate orders, selection and loading flag to the view model. Lookups by batch number fall
 * back to a default OrderBean instead of null.
 */
package app.order.state

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import app.driver.ui.DefaultResultHandler
import app.order.api.OrderApi
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.InListSchedulePlanning
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.PlanPoint
import com.garreto.localdatabase.order.model.ScheduleStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import map.MapLocation
import java.util.Date
import java.util.LinkedList

class ScheduleHolder(
    val scope: CoroutineScope,
    val orderRepository: OrderApi
) {
    /**
     * Not cleared when initSchedule starts, so a failed or skipped load leaves the previous
     * planning in place and its sorts are reused.
     */
    var inListPlanning: InListSchedulePlanning? = null

    /**
     * Orders of the current schedule from getOrdersById; null until a load where both requests
     * succeed.
     */
    private val _orderListState: MutableState<List<OrderBean>?> = mutableStateOf(null)

    /**
     * 已标记的行程状态队列（每次initSchedule时重新计算）
     */
    val markedStatusQueue = LinkedList<MarkedScheduleStatus>()

    /**
     * Returns the first loaded order with this batch number, or a new default OrderBean when
     * nothing matches or the list is null, so callers never receive null.
     */
    fun findOrderByBatchNum(batchNum: String): OrderBean {
        var result: OrderBean
        try {
            result = _orderListState.value.orEmpty().firstOrNull { it.batch_num == batchNum }
                ?: OrderBean()
        } catch (e: NullPointerException) {
            result = OrderBean()
        }
        return result
    }

    /**
     * Results of the last keyword search in loadToInListOrders, exposed as otherOrders.
     */
    private val _inListOrdersState: MutableState<List<OrderBean>?> = mutableStateOf(null)

    /**
     * Handed out directly through inListOrders, so every caller shares and can change this same
     * list.
     */
    private val _orderCache = ArrayList<OrderBean>()

    /**
     * Exposed writable through selectedOrder; this class only reads it through that getter.
     */
    private val _selectedOrderState: MutableState<OrderBean?> = mutableStateOf(null)

    /**
     * Set true when initSchedule's coroutine completes; nothing here sets it back to false.
     */
    private val _initFinishedState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * True from the start of initSchedule until its coroutine ends; read as isPlanning.
     */
    private val _loadingState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Sets loading, then on Dispatchers.Default fetches the orders and planning, rebuilds
     * markedStatusQueue and calls onPollStatus then onInitFinish before clearing loading. Both
     * callbacks run on a Default dispatcher thread, not the caller's.
     */
    fun initSchedule(
        enterOrder: OrderBean,
        currentLocation: MutableState<MapLocation>,
        onPollStatus: () -> Unit,
        onInitFinish: () -> Unit
    ) {
        _loadingState.value = true
        scope.launch(Dispatchers.Default) {
            val startTime = Date()
            // A schedule_id of 0 skips both requests, so the queue is built from any planning left
            // over or from enterOrder.
            if (enterOrder.schedule_id != 0L) {
                val initScheduleJobData = orderRepository.getOrdersById(enterOrder.schedule_id)
                if (initScheduleJobData.infoSucceeded) {
                    // A latitude of exactly 0.0 counts as no fix; the loop has no timeout and
                    // waits as long as no location arrives.
                    while (currentLocation.value.latitude == 0.0) {
                        //需要最新的经纬度排序
                        delay(100L)
                    }
                    val result = orderRepository.getInListSchedulePlanning(
                        enterOrder.schedule_id,
                        currentLocation.value.longitude,
                        currentLocation.value.latitude
                    )
                    // The order list and planning are stored together only when both requests
                    // succeed; if either fails, both keep their earlier values.
                    if (result.infoSucceeded) {
                        _orderListState.value =
                            (initScheduleJobData as Result.Success<BaseResponse<List<OrderBean>>>).data.data

                        inListPlanning = (result as Result.Success<BaseResponse<InListSchedulePlanning>>).data.data
                    }
                }
            }
            Log.i(
                TAG,
                "list size:${_orderListState.value.orEmpty().size} ${(Date().time - startTime.time)}ms"
            )
            markedStatusQueue.clear()
            //优先使用返回的排序
            if (!inListPlanning?.depart_sort.isNullOrEmpty() || !inListPlanning?.arrive_sort.isNullOrEmpty()) {
                // An order still heading to the passenger queues GO_TAKE_PASSENGER then
                // ARRIVE_START_POINT; one already at the start queues only ARRIVE_START_POINT; any
                // other status adds nothing.
                inListPlanning?.depart_sort?.forEachIndexed { index, it ->
                    Log.i(TAG, "depart_sort forEachIndexed index:$index")
                    // A point whose batch number matches no loaded order yields a default
                    // OrderBean, and that bean's status decides what is queued.
                    val order = findOrderByPlanPoint(it)
                    Log.i(TAG, "status:${order.status} depart_sort status:${order.getScheduleStatus()}")
                    when (order.getScheduleStatus()) {
                        ScheduleStatus.GO_TAKE_PASSENGER -> {
                            markedStatusQueue.offer(
                                MarkedScheduleStatus(
                                    order.batch_num,
                                    ScheduleStatus.GO_TAKE_PASSENGER
                                )
                            )
                            markedStatusQueue.offer(
                                MarkedScheduleStatus(
                                    order.batch_num,
                                    ScheduleStatus.ARRIVE_START_POINT
                                )
                            )
                        }

                        ScheduleStatus.ARRIVE_START_POINT -> markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                order.batch_num,
                                ScheduleStatus.ARRIVE_START_POINT
                            )
                        )

                        else -> {
                        }
                    }
                }
                // Arrival points are walked after all departure points, so every PASSENGER_TOOK
                // comes after every pick-up step. Example: depart_sort [A going, B at start] and
                // arrive_sort [B, A] give A:GO_TAKE_PASSENGER, A:ARRIVE_START_POINT,
                // B:ARRIVE_START_POINT, B:PASSENGER_TOOK, A:PASSENGER_TOOK.
                inListPlanning?.arrive_sort?.forEachIndexed { index, it ->
                    Log.i(TAG, "arrive_sort forEachIndexed index:$index")
                    val order = findOrderByPlanPoint(it)
                    Log.i(TAG, "status:${order.status} arrive_sort status:${order.getScheduleStatus()}")
                    when (order.getScheduleStatus()) {
                        ScheduleStatus.GO_TAKE_PASSENGER,
                        ScheduleStatus.ARRIVE_START_POINT,
                        ScheduleStatus.PASSENGER_TOOK -> {
                            markedStatusQueue.offer(
                                MarkedScheduleStatus(
                                    order.batch_num,
                                    ScheduleStatus.PASSENGER_TOOK
                                )
                            )
                        }

                        else -> {
                        }
                    }
                }
            } else {
                /*
                根据已反馈的状态，补充记录状态。
                 */
                when (enterOrder.getScheduleStatus()) {
                    // Each status queues itself and every later step for enterOrder: NOT_STARTED
                    // queues four steps, GO_TAKE_PASSENGER three, ARRIVE_START_POINT two and
                    // PASSENGER_TOOK one.
                    ScheduleStatus.NOT_STARTED -> {
                        markedStatusQueue.offer(
                            MarkedScheduleStatus(enterOrder.batch_num, ScheduleStatus.NOT_STARTED)
                        )
                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.GO_TAKE_PASSENGER
                            )
                        )
                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.ARRIVE_START_POINT
                            )
                        )

                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.PASSENGER_TOOK
                            )
                        )
                    }

                    ScheduleStatus.GO_TAKE_PASSENGER -> {
                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.GO_TAKE_PASSENGER
                            )
                        )
                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.ARRIVE_START_POINT
                            )
                        )

                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.PASSENGER_TOOK
                            )
                        )
                    }

                    ScheduleStatus.ARRIVE_START_POINT -> {
                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.ARRIVE_START_POINT
                            )
                        )

                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.PASSENGER_TOOK
                            )
                        )
                    }

                    ScheduleStatus.PASSENGER_TOOK -> {
                        markedStatusQueue.offer(
                            MarkedScheduleStatus(
                                enterOrder.batch_num,
                                ScheduleStatus.PASSENGER_TOOK
                            )
                        )
                    }

                    else -> {}
                }
            }
            // Runs before the finished and loading flags change, so isPlanning still reads true
            // inside both callbacks.
            onPollStatus()
            onInitFinish()
            _initFinishedState.value = true
            _loadingState.value = false
        }
    }

    /**
     * True whenever the queue is empty, which includes before initSchedule has filled it and when
     * no branch queued any step.
     */
    fun isScheduleFinish(): Boolean {
        Log.i(TAG, "isScheduleFinish:${markedStatusQueue.size}")
        return markedStatusQueue.size <= 0
    }

    /**
     * Searches orders using the batch number as the keyword. A success replaces otherOrders; a
     * failure goes to errorFlow and keeps the previous results.
     */
    fun loadToInListOrders(
        batchNum: String, errorFlow: DefaultResultHandler
    ) {
        scope.launch(Dispatchers.Default) {
            val result = orderRepository.getOrdersByKeyword(batchNum)
            if (result.infoSucceeded) {
                _inListOrdersState.value =
                    (result as Result.Success<BaseResponse<List<OrderBean>>>).data.data
            } else {
                errorFlow.handleError(result)
            }
        }
    }

    /**
     * A null batch number is looked up as an empty string rather than rejected, and as usual falls
     * back to a default OrderBean.
     */
    fun findOrderByPlanPoint(planPoint: PlanPoint): OrderBean {
        return findOrderByBatchNum(planPoint.batch_num.orEmpty())
    }

    /**
     * Also true for a null or empty list, not only for a single order.
     */
    fun hasAtMostOneInListOrder(): Boolean {
        return _orderListState.value.orEmpty().size <= 1
    }

    /** The names the order view model reads this holder's state by. */
    val orders: MutableState<List<OrderBean>?> get() = _orderListState
    /**
     * Compose recomputes this when _orderListState changes; unlike orders it is never null.
     */
    val orderList: State<List<OrderBean>> = derivedStateOf { _orderListState.value.orEmpty() }
    /**
     * Returns the shared _orderCache instance itself, not a copy.
     */
    val inListOrders: ArrayList<OrderBean> get() = _orderCache
    /** The driver's other orders that may join the schedule (loadToInListOrders). */
    val otherOrders: State<List<OrderBean>?> get() = _inListOrdersState
    /**
     * Writable, so callers set the selection by assigning value.
     */
    val selectedOrder: MutableState<OrderBean?> get() = _selectedOrderState
    /**
     * Read-only view of the loading flag that initSchedule sets and clears.
     */
    val isPlanning: State<Boolean> get() = _loadingState

    /** True when the schedule's route is planned for one order alone. */
    fun isCalculating(): Boolean = hasAtMostOneInListOrder()

    companion object {
        private const val TAG = "ScheduleHolder"
    }
}
