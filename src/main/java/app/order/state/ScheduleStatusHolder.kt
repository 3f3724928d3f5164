/*
 * Drives the arrive, take-passenger and schedule-start steps of an order. Each action calls an
 * OrderApi method on Dispatchers.IO through an async/await wrapper. It then plays a sound, updates
 * Compose state and invokes the caller's callbacks, or hands a failed Result to
 * DefaultErrorDataFlow. The loading flag brackets realActionArrive and startScheduleChecked, and
 * audioPermissionAsked links the flows: a successful take-passenger sets it and a successful
 * arrival clears it.
 */
package app.order.state

import androidx.compose.runtime.mutableStateOf
import app.driver.ui.DefaultErrorDataFlow
import app.playback.PlayMission.Companion as MissionTypes
import app.order.api.OrderApi
import app.playback.SimpleAudioService
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.ScheduleStartBody
import com.garreto.localdatabase.order.model.ScheduleStatus
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ScheduleStatusHolder(
    val scope: CoroutineScope,
    val orderRepository: OrderApi
) {
    /**
     * Stays null until assigned; while null every play call here is skipped through the safe call,
     * and the rest of each action still runs.
     */
    var soundPlayer: SimpleAudioService? = null
    val payTipOrder = mutableStateOf<OrderBean?>(null)
    /**
     * Starts with an empty id and NOT_STARTED; scheduleStatus and scheduleStatusFlow both expose
     * this same flow.
     */
    val mutableScheduleStatus = MutableStateFlow(MarkedScheduleStatus("", ScheduleStatus.NOT_STARTED))
    val scheduleStatus = mutableScheduleStatus.asStateFlow()
    /** The names the order view model reads them by. */
    val scheduleStatusFlow get() = mutableScheduleStatus
    /**
     * Both are getters over loading, so they return the same MutableState object even though they
     * are declared above it.
     */
    val isUpdating get() = loading
    val onLoading get() = loading
    fun log(message: String) = println(message)
    val mutableErrors = MutableStateFlow<List<OrderBean>?>(null)
    val errors = mutableErrors.asStateFlow()
    /**
     * Gates onFirstSuccess in actionTakePassenger: it is set there after the first success and
     * reset to false after each successful arrival, so onFirstSuccess runs once per arrival cycle.
     */
    var audioPermissionAsked = false
    val showDialog = mutableStateOf(false)
    val showPayTip = mutableStateOf(false)
    val loading = mutableStateOf(false)

    fun playOrderTone(orderBean: OrderBean) {
        // Channel 15 gets its own arrive sound; every other channel value uses arriveNormal,
        // played with 0 as the second argument like the other immediate sounds.
        soundPlayer?.play(
            when (orderBean.channel) {
                15 -> MissionTypes.arriveChannel15
                else -> MissionTypes.arriveNormal
            },
            0
        )
    }

    fun actionArrive(
        orderBean: OrderBean,
        errorDataFlow: DefaultErrorDataFlow,
        onSuccess: () -> Unit,
        onFinal: () -> Unit
    ) {
        scope.launch {
            // On this branch only showPayTip and payTipOrder change; no request is sent and
            // neither onSuccess nor onFinal runs.
            if (orderBean.shouldShowPayTip()) {
                showPayTip.value = true
                payTipOrder.value = orderBean
            } else {
                realActionArrive(orderBean, errorDataFlow, onSuccess, onFinal)
            }
        }
    }

    suspend fun realActionArrive(
        orderBean: OrderBean,
        errorDataFlow: DefaultErrorDataFlow,
        onSuccess: () -> Unit,
        onFinal: () -> Unit
    ) {
        // loading is cleared at the end on every returning path, success or error.
        loading.value = true
        val result = syncArriveDestination(orderBean.batch_num)
        if (result.infoSucceeded) {
            if (orderBean.isPrivateOrder()) { // 定制包车：-> 确认收款
                // For a private order the arrival completes only after syncDriverPay also
                // succeeds; if it fails, the error goes to errorDataFlow and neither callback
                // runs.
                val result = syncDriverPay(orderBean.batch_num)
                if (result.infoSucceeded) {
                    soundPlayer?.play(if (orderBean.channel == 15) {
                        MissionTypes.departChannel15
                    } else
                        MissionTypes.departNormal, 0)
                    // onSuccess is launched on Main and not awaited, so only the 50 ms delay
                    // separates it from onFinal, which runs in the current coroutine.
                    scope.launch(Dispatchers.Main) {
                        onSuccess()
                        audioPermissionAsked = false
                    }
                    delay(50)
                    onFinal()
                } else {
                    errorDataFlow.handleError(result)
                }
            } else {
                scope.launch(Dispatchers.Main) {
                    onSuccess()
                    audioPermissionAsked = false
                }
                delay(50)
                onFinal()
            }
        } else {
            errorDataFlow.handleError(result)
        }
        loading.value = false
    }

    fun actionTakePassenger(
        isArrivePickPlace: Boolean,
        onNeedAudioPermission: () -> Boolean,
        orderBean: OrderBean,
        onSuccess: () -> Unit,
        errorDataFlow: DefaultErrorDataFlow,
        onFirstSuccess: () -> Unit,
        onFinal: () -> Unit
    ) {
        scope.launch {
            // A false return ends the action with onFinal only; no request is made.
            if (!onNeedAudioPermission()) {
                onFinal()
                return@launch
            }
            val result = syncTakePassenger(orderBean.batch_num, isArrivePickPlace)
            if (result.infoSucceeded) {
                soundPlayer?.play(
                    when (orderBean.channel) {
                        15 -> MissionTypes.departChannel15
                        else -> MissionTypes.departNormal
                    },
                    0
                )
                // After 19:00 (GMT+8) an extra tip follows the departure sound
                if (Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
                        set(Calendar.HOUR_OF_DAY, 19)
                    }.timeInMillis < Date().time) {
                    // Example: at 20:15 GMT+8 the calendar becomes 19:15 today, earlier than now,
                    // so the tip plays; at 18:40 it becomes 19:40, later than now, so it doesn't.
                    // The departure sound's duration is passed as the second argument.
                    soundPlayer?.play(
                        MissionTypes.takePassengerTip,
                        when (orderBean.channel) {
                            15 -> MissionTypes.departChannel15.duration
                            else -> MissionTypes.departNormal.duration
                        }
                    )
                }
                onSuccess()
                if (!audioPermissionAsked) {
                    onFirstSuccess()
                    audioPermissionAsked = true
                }
            } else {
                errorDataFlow.handleError(result)
            }
            // Runs after both success and failure, unlike onSuccess and onFirstSuccess.
            onFinal()
        }
    }

    suspend fun startScheduleChecked(body: ScheduleStartBody, errorDataFlow: DefaultErrorDataFlow,
                                     onScheduleId: (Long) -> Unit,
                                     onStatus: (ScheduleStatus) -> Unit) {
        loading.value = true
        val result = orderRepository.startSchedule(body)
        if (result.infoSucceeded) {
            soundPlayer?.play(MissionTypes.scheduleStart, 0)
            // The id is read in a separate coroutine, so onStatus below may run before
            // onScheduleId; a null data body or a missing schedule_id gives 0L.
            scope.launch {
                val scheduleId = (result as Result.Success<BaseResponse<JsonObject>>).data.data
                    ?.get("schedule_id")?.asLong ?: 0L
                onScheduleId(scheduleId)
            }
            onStatus(ScheduleStatus.NOT_STARTED)
        } else {
            errorDataFlow.handleError(result)
        }
        loading.value = false
    }

    /**
     * Every sync method runs its repository call on Dispatchers.IO via scope.async and suspends on
     * await, so the caller's thread is free while the request runs.
     */
    suspend fun syncOrderStep(orderId: String): Result<BaseResponse<JsonObject>> {
        // await() gives the IO job's result, or throws if that job failed or was cancelled.
        return scope.async(Dispatchers.IO) {
            // The step after going to the passenger: arrived at the pick-up (arrive/departure).
            orderRepository.queryJsonByName(orderId)
        }.await()
    }

    /** syncOrderStep (arrive/departure) under the names scheduleStatusResultCoroutine and ArriveDepartureContinuation call. */
    suspend fun syncBatch(batchNum: String) = syncOrderStep(batchNum)
    /**
     * A null batch number is passed on as an empty string.
     */
    suspend fun syncArriveDeparture(batchNum: String?) = syncOrderStep(batchNum.orEmpty())

    suspend fun syncArriveDestination(orderId: String): Result<BaseResponse<JsonObject>> {
        return scope.async(Dispatchers.IO) {
            // The arrival request is OrderApi.removeItem on the batch number passed in.
            orderRepository.removeItem(orderId)
        }.await()
    }

    suspend fun syncDriverPay(orderId: String): Result<BaseResponse<JsonObject>> {
        return scope.async(Dispatchers.IO) {
            // Driver payment is sent as OrderApi.cancelOrder with the same batch number.
            orderRepository.cancelOrder(orderId)
        }.await()
    }

    suspend fun syncTakePassenger(orderId: String, isArrivePickPlace: Boolean): Result<BaseResponse<JsonObject>> {
        return scope.async(Dispatchers.IO) {
            // isArrivePickPlace is forwarded unchanged to the repository.
            orderRepository.updateStatusFlag(orderId, isArrivePickPlace)
        }.await()
    }

    internal companion object {
        const val defaultCode = 0
    }
}
