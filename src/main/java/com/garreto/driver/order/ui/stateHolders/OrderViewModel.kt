/*
 * Holds the order screens' state and the calls they make. It keeps Compose states and flags the UI
 * reads, and holders for the schedule, the schedule status, the map and recording, all built on
 * viewModelScope. Suspend wrappers run repository calls or job objects on Dispatchers.IO and wait
 * for them before handing back the Result; job objects get a Ref.ObjectRef whose element the
 * wrapper reads and casts afterwards. Trip progress runs through the schedule's markedStatusQueue:
 * PollScheduleStatusAction applies its head, onStepMarked removes marked steps and applies the
 * next step or finishes, and selectOrder re-plans the route. initCalculate waits for the
 * countdown, map readiness and planning before launching map work, and startLocationUploading
 * pairs a ten-second countdown with a collector that reacts to each new value.
 */
package com.garreto.driver.order.ui.stateHolders

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playback.MainApplication
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import app.order.state.SyncCallActionJob
import app.order.state.VirtualMobileJob
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.order.model.DriverDocCheckInfo
import com.garreto.localdatabase.order.model.DriverJoinStatus
import com.garreto.localdatabase.order.model.DriverLineAddressBean
import com.garreto.localdatabase.order.model.DriverLineAddressBody
import com.garreto.localdatabase.order.model.DriverStatusBean
import com.garreto.localdatabase.order.model.LocationBody
import com.garreto.localdatabase.order.model.MarkedScheduleStatus
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.localdatabase.order.model.PlanPoint
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.garreto.localdatabase.order.model.ScheduleStatus
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import com.garreto.localdatabase.order.model.ScheduleTaskLineBean
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import com.garreto.localdatabase.order.model.TaskStatusBean
import com.garreto.localdatabase.order.model.VirtualPhone
import map.MapController as MapService
import app.driver.ui.DefaultErrorDataFlow
import app.driver.ui.DefaultResultHandler
import app.order.state.acceptAddInList
import app.order.state.onInListOrderMapCalculate
import app.order.state.onSingleOrderMapCalculate
import map.LatLng2
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.location.NaviState as MapStatus
import repository.OrderRepository
import app.order.state.ChangeStatusJob
import app.order.state.ClearConfirmJob
import app.order.state.MapWorker as MapStateHolder
import app.order.state.OrderRouteCalculator
import app.order.state.ScheduleHolder
import app.order.state.ScheduleNaviListener
import app.order.state.ScheduleStatusHolder
import app.order.state.mapLaunchCoroutine
import com.garreto.driver.main.Application
import network.NetworkModule

/**
 * Every holder below receives viewModelScope, so coroutines they launch in that scope end when
 * this ViewModel is cleared.
 */
class OrderViewModel(
    val orderRepository: OrderRepository
) : ViewModel() {
    /** What viewModel() creates on the screens: wired by hand over the app's order client. */
    constructor() : this(NetworkModule.provideOrderRepository(Application.mContext))

    /**
     * Read only by initCalculate, where null or a value at or below zero counts as done and does
     * not hold the calculation back.
     */
    var countdown: State<Int>? = null
    val scheduleStateHolder = RecordingWorker(viewModelScope, orderRepository)
    var mapStateHolder = MapStateHolder(viewModelScope)
    val isMapReady = mutableStateOf(false)
    val scheduleStatusHolder = ScheduleStatusHolder(viewModelScope, orderRepository)
    val inListStateHolder = ScheduleHolder(viewModelScope, orderRepository)
    val currentOrder = mutableStateOf(OrderBean())
    val isLoading = mutableStateOf(false)
    val isInitFinished = mutableStateOf(false)

    /**
     * Starting at Long.MAX_VALUE keeps the countdown from reaching zero in practice unless it is
     * set lower; startLocationUploading decrements it once every ten seconds.
     */
    val remainingSeconds = MutableStateFlow(Long.MAX_VALUE)
    /**
     * Read-only view of remainingSeconds; collectLatest on it restarts its handler on each new
     * value.
     */
    val countdownFlow = remainingSeconds.asStateFlow()
    /**
     * Both jobs are cancelled and replaced on every startLocationUploading call, so only one pair
     * runs at a time.
     */
    var locationUploadJob: Job? = null
    var locationReportJob: Job? = null

    val showPayTipFlag = mutableStateOf(false)
    val initCalculateFlag = mutableStateOf(false)
    val addInListFlag = mutableStateOf(false)
    val showConfirmDialog = mutableStateOf(false)
    val showCancelDialog = mutableStateOf(false)

    /**
     * Handed to initSchedule as the action run once the schedule loads, and called directly by
     * restoreOrder.
     */
    val pollScheduleStatusAction =
        PollScheduleStatusAction(this)
    val refreshOnTrueCallback = RefreshOnTrueCallback(this)



    suspend fun getVirtualMobile(
        orderNum: String
    ): Result<BaseResponse<VirtualPhone?>> {
        // isLoading stays true from here until the IO coroutine has been joined.
        isLoading.value = true
        val result = Ref.ObjectRef<Result<BaseResponse<VirtualPhone>>>()
        viewModelScope.launch(Dispatchers.IO) {
            // The job receives the Ref, and element is read only after join, so the read comes
            // after the IO coroutine ends.
            VirtualMobileJob(result, this@OrderViewModel, orderNum)
        }.join()
        isLoading.value = false
        // The unchecked cast only widens the data type to nullable; generic types are erased, so
        // nothing is checked at runtime.
        return result.element as Result<BaseResponse<VirtualPhone?>>
    }

    /** The driver calls the order's passenger: told to the backend (POST api/driver/order/call). */
    suspend fun syncCallAction(batchNum: String): Result<BaseResponse<JsonObject>> {
        // Same Ref-and-join pattern as getVirtualMobile, but without touching isLoading.
        val result = Ref.ObjectRef<Result<BaseResponse<JsonObject>>>()
        viewModelScope.launch(Dispatchers.IO) {
            SyncCallActionJob(result, this@OrderViewModel, batchNum)()
        }.join()
        return result.element
    }

    /** CallOrderLauncher's name for onCall. */
    fun callOrderPhone(orderBean: OrderBean, errorDataFlow: DefaultErrorDataFlow, onCallback: (String) -> Unit) =
        onCall(orderBean, errorDataFlow, onCallback)


    /**
     * Drops the head of inListOrders, which is the order acceptAddInList just took, then
     * reselects; true lets setToAddInListOrder pulse the flag.
     */
    fun refreshSchedule() {
        if(inListStateHolder.inListOrders.isNotEmpty()) inListStateHolder.inListOrders.removeAt(0)
        setToAddInListOrder(true)
    }



    suspend fun queryOrderByNo(
        orderNo: String
    ): Result<BaseResponse<OrderBean?>> {
        println("params:{orderNo: '$orderNo'}")
        // async on IO followed by await keeps the caller suspended until the repository answers.
        return viewModelScope.async(Dispatchers.IO) {
            orderRepository.queryOrderByNo(orderNo)
        }.await()
    }

    fun onCall(
        orderBean: OrderBean,
        errorDataFlow: DefaultErrorDataFlow,
        onCallback: (String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The sync result is not checked; the number lookup goes on either way.
            syncCallAction(orderBean.batch_num)
            var phone: String? = null
            // The first virtual entry wins; a null or empty list leaves phone null and leads to
            // the fetch below.
            if (orderBean.virtual != null && orderBean.virtual!!.isNotEmpty()) {
                phone = orderBean.virtual!![0].mobile
            }
            // 订单未带虚拟号时再请求
            if (phone.isNullOrEmpty()) {
                val result = getVirtualMobile(orderBean.order_num.orEmpty())
                if (result.infoSucceeded) {
                    phone = (result as Result.Success<BaseResponse<VirtualPhone?>>).data.data?.virtual_mobile
                }
            }
            // 号码为空串时改用联系人号码
            phone = phone?.let { if (it.isEmpty()) orderBean.contact_mobile else it }
            // The callback runs in a new viewModelScope coroutine, on its main dispatcher instead
            // of IO.
            if (phone != null) viewModelScope.launch {
                onCallback(phone)
            }


        }
    }

    fun onOrderStatusChanged(
        enterOrder: OrderBean,
        app: MainApplication,
        scheduleStatus: ScheduleStatus,
        bean: OrderBean?,
        errorDataFlow: DefaultErrorDataFlow,
        onScheduleStart: () -> Unit,
        onNeedAudioPermission: () -> Boolean,
        onFinish: (OrderBean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The job's parameter order differs from this method's: enterOrder comes after
            // errorDataFlow, and onNeedAudioPermission comes before onScheduleStart.
            OnScheduleStatusChangeJob(
                scheduleStatus,
                this@OrderViewModel,
                app,
                bean,
                errorDataFlow,
                enterOrder,
                onNeedAudioPermission,
                onScheduleStart,
                onFinish
            )
        }
    }

    suspend fun scheduleTaskCreate(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement?>> {
        // Unlike the job-based wrappers, this one calls the repository directly.
        return viewModelScope.async(Dispatchers.IO) {
            orderRepository.scheduleTaskCreate(body)
        }.await()
    }

    suspend fun scheduleTaskDetail(batchNum: String): Result<BaseResponse<List<ScheduleListBean>?>> {
        return viewModelScope.async(Dispatchers.IO) {
            // The job runs inside also before element is read and cast, and all of this happens on
            // IO.
            Ref.ObjectRef<Result<BaseResponse<List<ScheduleListBean>>>>().also { ScheduleTaskDetailJob(it, this@OrderViewModel, batchNum)() }.element as Result<BaseResponse<List<ScheduleListBean>?>>
        }.await()
    }

    suspend fun scheduleTaskLines(body: LocationBody): Result<BaseResponse<List<ScheduleTaskLineBean>?>> {
        return viewModelScope.async(Dispatchers.IO) {
            Ref.ObjectRef<Result<BaseResponse<List<ScheduleTaskLineBean>>>>().also { ScheduleTaskLinesJob(it, this@OrderViewModel, body)() }.element as Result<BaseResponse<List<ScheduleTaskLineBean>?>>
        }.await()
    }

    suspend fun scheduleTaskUpdate(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement?>> {
        return viewModelScope.async(Dispatchers.IO) {
            Ref.ObjectRef<Result<BaseResponse<JsonElement>>>().also { ScheduleTaskUpdateJob(it, this@OrderViewModel, body)() }.element as Result<BaseResponse<JsonElement?>>
        }.await()
    }

    fun setToAddInListOrder(check: Boolean) {
        // The head of inListOrders is the order offered to the schedule; an empty list clears the
        // selection.
        inListStateHolder.selectedOrder.value =
            if (inListStateHolder.inListOrders.isNotEmpty()) inListStateHolder.inListOrders[0] else null
        println("setToAddInListOrder:${inListStateHolder.selectedOrder.value}")

        // Example: flag true, two orders waiting and check true make the flag false now and true
        // again 500 ms later, so observers see a change even though the flag ends true.
        val shouldTrigger =
            addInListFlag.value && inListStateHolder.inListOrders.isNotEmpty() && check
        if (shouldTrigger) {
            // 重置标志位
            addInListFlag.value = false

            // 延迟 500ms 后重新置为 true
            viewModelScope.launch {
                delay(500)
                addInListFlag.value = true
            }
        } else {
            // flag 与列表是否非空保持一致
            addInListFlag.value = inListStateHolder.inListOrders.isNotEmpty()
        }
    }

    fun startLocationUploading(errorDataFlow: DefaultErrorDataFlow) {
        // 取消旧的 Jobs（避免重复运行）
        locationUploadJob?.cancel()
        locationReportJob?.cancel()

        // Job 1: 倒计时逻辑（修改共享状态）
        locationUploadJob = viewModelScope.launch {
            // At zero or below the countdown job ends at once, but the collector below still gets
            // the current value.
            if (countdownFlow.value <= 0) return@launch
            delay(10_000)
            // Example: from 3 it waits 10 s, then sets 2, 1 and 0 ten seconds apart, and ends at 0
            // after 30 s.
            while(true) {
                remainingSeconds.value = countdownFlow.value - 1
                if (countdownFlow.value <= 0) return@launch
                delay(10_000)
            }
        }
        locationReportJob = viewModelScope.launch(Dispatchers.IO) {
            // One StartLocationUploadingJob instance handles every value, and a new value cancels
            // the handling of the previous one.
            countdownFlow.collectLatest(StartLocationUploadingJob(this@OrderViewModel, errorDataFlow))
        }

    }

    fun clearScheduleHolder() {
        val holder = scheduleStatusHolder
        // Runs in the status holder's own scope instead of launching through viewModelScope
        // directly.
        holder.scope.launch { ClearConfirmJob(holder) }
    }


    suspend fun driverDocCheckInfo(): Result<BaseResponse<DriverDocCheckInfo?>> {
        return viewModelScope.async(Dispatchers.IO) {
            Ref.ObjectRef<Result<BaseResponse<DriverDocCheckInfo>>>().also { DriverDocCheckInfoJob(it, this@OrderViewModel)() }.element as Result<BaseResponse<DriverDocCheckInfo?>>
        }.await()
    }

    suspend fun driverLineAddress(batchNum: String): Result<BaseResponse<DriverLineAddressBean?>> {
        return viewModelScope.async(Dispatchers.IO) {
            Ref.ObjectRef<Result<BaseResponse<DriverLineAddressBean>>>().also { DriverLineAddressJob(it, this@OrderViewModel, batchNum)() }.element as Result<BaseResponse<DriverLineAddressBean?>>
        }.await()
    }

    suspend fun driverLineAddressCreate(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress?>> {
        return viewModelScope.async(Dispatchers.IO) {
            Ref.ObjectRef<Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>>>().also { DriverLineAddressCreateJob(it, this@OrderViewModel, body)() }.element as Result<BaseResponse<DriverLineAddressBean.DriverLineAddress?>>
        }.await()
    }

    suspend fun driverLineAddressUpdate(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress?>> {
        return viewModelScope.async(Dispatchers.IO) {
            Ref.ObjectRef<Result<BaseResponse<DriverLineAddressBean.DriverLineAddress>>>().also { DriverLineAddressUpdateJob(it, this@OrderViewModel, body)() }.element as Result<BaseResponse<DriverLineAddressBean.DriverLineAddress?>>
        }.await()
    }

    suspend fun driverStatus(): Result<BaseResponse<DriverStatusBean?>> {
        return viewModelScope.async(Dispatchers.IO) {
            Ref.ObjectRef<Result<BaseResponse<DriverStatusBean>>>().also { DriverStatusJob(it, this@OrderViewModel)() }.element as Result<BaseResponse<DriverStatusBean?>>
        }.await()
    }

    suspend fun getDriverJoinStatus(): Result<BaseResponse<DriverJoinStatus?>> {
        return viewModelScope.async(Dispatchers.IO) {
            orderRepository.getDriverJoinStatus()
        }.await()
    }




    fun getInListOrders(): List<OrderBean> {
        // Reads orderList, which is a different collection from the inListOrders queue that
        // refreshSchedule and setToAddInListOrder use.
        return inListStateHolder.orderList.value
    }


    suspend fun getScheduleList(): Result<BaseResponse<List<ScheduleListBean>?>> {
        return viewModelScope.async(Dispatchers.IO) {
            orderRepository.getScheduleList()
        }.await()
    }




    suspend fun getScheduleTaskStatus(body: ScheduleTaskStatusBody): Result<BaseResponse<TaskStatusBean?>> {
        return viewModelScope.async(Dispatchers.IO) {
            orderRepository.getScheduleTaskStatus(body)
        }.await()
    }

    /**
     * orderByBatch treats a result with an empty batch_num as no match.
     */
    fun findOrder(batchNum: String) = inListStateHolder.findOrderByBatchNum(batchNum)



    /**
     * True only for PASSENGER_TOOK.
     */
    fun isScheduleEnded(scheduleStatus: ScheduleStatus) =
        scheduleStatus == ScheduleStatus.PASSENGER_TOOK

    fun canStartNavi(mapStatus: MapStatus): Boolean {
        // Navigation may start only when no map calculation, schedule planning or status update is
        // in progress.
        return !mapStateHolder.isCalculating(mapStatus) &&
                !inListStateHolder.isPlanning.value &&
                !scheduleStatusHolder.isUpdating.value
    }

    fun isNotStarted(scheduleStatus: ScheduleStatus): Boolean {
        // True for every status except NOT_STARTED.
        return scheduleStatus != ScheduleStatus.NOT_STARTED
    }

    fun onScheduleInit(enterOrder: OrderBean, isRefresh: Boolean, onScheduleInit: () -> Unit) {
        // Passes the location state itself, not a snapshot; ScheduleInitCallback also receives
        // isRefresh and this ViewModel.
        inListStateHolder.initSchedule(
            enterOrder,
            mapStateHolder.currentLocation,
            pollScheduleStatusAction,
            onInitFinish = ScheduleInitCallback(onScheduleInit, this, isRefresh)
        )
    }



    fun isMapFinished(): Boolean {
        return mapStateHolder.mapFinished.value
    }

    suspend fun mapOnLaunch(bean: OrderBean, application: MainApplication) {
        mapStateHolder.run {
            // The shared status flow is set first because the route calculator and the navi
            // listener below both take it.
            scheduleStatusFlow = scheduleStatusHolder.scheduleStatusFlow
            // The map service comes from application.extras, keyed by class name; a missing entry
            // makes the cast throw.
            val service = application.extras.get(MapService::class.java.name) as MapService
            mapController = service
            routeCalculator = OrderRouteCalculator(
                service, application, scheduleStatusFlow,
                currentLocation
            )
            // This coroutine is not awaited, so mapOnLaunch goes on, and isMapReady is set, before
            // it finishes.
            scope.launch(Dispatchers.IO) {
                this@run.mapLaunchCoroutine(bean)
            }
            mapController?.let { controller ->
                controller.checkPermissions(
                    application,
                    ScheduleNaviListener(
                        application,
                        selectedRoute,
                        mapStatus,
                        controller,
                        scheduleStatusFlow, scope
                    ) {
                        // Each time the navi listener fires this callback, the route is refreshed.
                        refreshRoute()
                    })
            }
        }
        // One of the three conditions initCalculate polls for.
        isMapReady.value = true

    }


    fun initCalculate() {
        viewModelScope.launch {
            val beforeTime = Date()
            // Checks every 50 ms until all three conditions hold, with no time limit.
            while (true) {
                // 空安全检查：countdown 为空 或 当前值 <= 0
                val isCountdownReady = countdown?.value?.let { it <= 0 } ?: true
                if (isCountdownReady &&
                    isMapReady.value &&
                    !inListStateHolder.isPlanning.value
                ) break
                delay(50)
            }
            val scheduleStatus = scheduleStatusHolder.scheduleStatusFlow.value
            val mapController = mapStateHolder
            val calculating = inListStateHolder.isCalculating()
            val byBatchNum = findOrder(scheduleStatus.batch_num)
            val byPlanPoint = scheduleStatus.scheduleStatus
            // Same point rule as selectOrder: departures of orders still at GO_TAKE_PASSENGER,
            // then every arrival point.
            val points = ArrayList<PlanPoint>().apply {
                inListStateHolder.inListPlanning?.depart_sort?.forEach {
                    if (inListStateHolder.findOrderByPlanPoint(it).getScheduleStatus() in arrayOf(ScheduleStatus.GO_TAKE_PASSENGER)) {
                        add(it)
                    }
                }
                inListStateHolder.inListPlanning?.arrive_sort?.forEach { add(it) }
            }
            // Launched in the map holder's scope, so the map work is tied to that scope and not to
            // this coroutine.
            mapController.scope.launch { mapController.launchMapWork(calculating, byBatchNum, byPlanPoint, points) }
            // The elapsed time includes the wait in the loop above.
            println("initCalculate ${Date().time - beforeTime.time}ms")
        }
    }

    fun initMapState() {
        // Sets the status from a viewModelScope coroutine instead of directly in the caller.
        viewModelScope.launch { mapStateHolder.mapStatus.value = MapStatus.INIT_CALCULATING }
    }

    /** The names the location upload (StartLocationUploadingJob) reads. */
    val locationUploadingEnabled = mutableStateOf(true)
    /**
     * Other names for the holders, read by code elsewhere.
     */
    val scheduleHolder get() = inListStateHolder
    val mapWorker get() = mapStateHolder
    val orderApi get() = orderRepository

    /**
     * Once the schedule's orders and planning are loaded: the trip stands at the first step still
     * to be marked.
     */
    class PollScheduleStatusAction(private val viewModel: OrderViewModel) : () -> Unit {
        override fun invoke() {
            // peek does not remove the head; removal happens in onStepMarked once the step is
            // marked.
            viewModel.inListStateHolder.markedStatusQueue.peek()?.let {
                ChangeStatusJob(viewModel.scheduleStatusHolder, it)()
            }
        }
    }

    // What the home pages call (the order square; the uncompleted orders).
    /** acceptOuterOrderCoroutine's name for the loading flag the square shows. */
    val loadingState get() = isLoading
    /** The square's order being grabbed (grabOrder). */
    val selectedOrder = mutableStateOf<OrderBean?>(null)
    /** Entering an order from the uncompleted list: its detail loading, then the operation sheet. */
    val loading = mutableStateOf(false)
    /**
     * Its visible flag opens the operation sheet once enterOrder has loaded an order.
     */
    val operate = Operate()
    class Operate {
        val visible = mutableStateOf(false)
    }

    /** ShowLoadingAction's name for setting the loading flag. */
    fun onLoading(loading: Boolean) {
        isLoading.value = loading
    }

    fun resetOrder() {
        currentOrder.value = OrderBean()
    }

    /**
     * The order's detail (order or batch number) becomes the current order and the operation
     * sheet opens; a refused answer's message goes to [onMessage], other failures to the flow.
     */
    fun enterOrder(bean: OrderBean, errorDataFlow: DefaultErrorDataFlow, onMessage: (String) -> Unit) {
        // A second tap while a detail is loading does nothing.
        if (loading.value) return
        loading.value = true
        viewModelScope.launch {
            // The order number is used when non-empty, else the batch number.
            val result = queryOrderByNo(bean.order_num?.takeIf { it.isNotEmpty() } ?: bean.batch_num)
            when {
                result.infoSucceeded -> {
                    // A success with null data keeps the tapped bean as the current order.
                    currentOrder.value = (result as Result.Success).data.data ?: bean
                    operate.visible.value = true
                }
                // A success that infoSucceeded rejects shows errmsg, or an empty string when
                // errmsg is null.
                result is Result.Success -> onMessage(result.data.errmsg ?: "")
                else -> errorDataFlow.handleError(result as Result<BaseResponse<*>>)
            }
            loading.value = false
        }
    }

    /** The orders waiting for the driver (GET api/driver/order/beingAccept); null on failure. */
    suspend fun getOrdersToBeAccepted(): List<OrderBean>? {
        // Runs on the caller's dispatcher; unlike the wrappers above, it does not switch to IO.
        val result = orderRepository.getAllOrders()
        return if (result.infoSucceeded) (result as Result.Success<BaseResponse<List<OrderBean>>>).data.data else null
    }

    // The order detail screen.
    /** Set when the screen leaves with the trip kept (RestoreMarkOnDispose): it comes back to the trip. */
    val restoreMark = mutableStateOf(false)
    val showSummaryDialog = mutableStateOf(false)
    val showFinishDialog = mutableStateOf(false)
    val showExitDialog = mutableStateOf(false)

    /** A trip coming back: it stands again at the first step still to be marked. */
    fun restoreOrder() {
        // Applies the queue's head again without removing anything.
        pollScheduleStatusAction()
    }

    fun abandonRestore() {
        restoreMark.value = false
    }

    /** The schedule's order of this batch number, else (a lone order, no list) the order entered with. */
    fun orderByBatch(batchNum: String, enterOrder: OrderBean): OrderBean =
        findOrder(batchNum).takeIf { it.batch_num.isNotEmpty() } ?: enterOrder

    /**
     * A trip step was marked: it leaves the schedule's queue (a step [sent] ahead of the queue's
     * head, as the recording grant's passenger aboard, with its order's steps before it) and the
     * next one becomes the trip's status; with none left the trip is finished and onFinish gets the order.
     */
    fun onStepMarked(order: OrderBean, onFinish: (OrderBean) -> Unit, sent: MarkedScheduleStatus? = null) {
        val queue = inListStateHolder.markedStatusQueue
        // Example: queue [A GO_TAKE_PASSENGER, B GO_TAKE_PASSENGER, A PASSENGER_TOOK] with sent
        // the third entry gives index 2, so every A entry up to it is removed and [B
        // GO_TAKE_PASSENGER] is left; a sent of null or one not in the queue polls the head.
        val index = queue.indexOf(sent)
        if (index < 0) queue.poll() else queue.subList(0, index + 1).removeAll { it.batch_num == sent!!.batch_num }
        val next = queue.peek()
        if (next != null) {
            ChangeStatusJob(scheduleStatusHolder, next)()
            // The route is planned again for the step the trip stands at now.
            viewModelScope.launch { selectOrder(order, inListStateHolder.orders.value.orEmpty().size > 1) {} }
        } else {
            // The FINISHED status is applied before onFinish, so the status holder already shows
            // the end.
            ChangeStatusJob(scheduleStatusHolder, MarkedScheduleStatus(order.batch_num, ScheduleStatus.FINISHED))()
            onFinish(order)
        }
    }

    /** The arrival held back for the pay tip, sent once the driver confirms the amount. */
    suspend fun resendParams(enterOrder: OrderBean, errorDataFlow: DefaultErrorDataFlow, onFinish: (OrderBean) -> Unit) {
        // The order held for the pay tip takes precedence over the one entered with.
        val order = scheduleStatusHolder.payTipOrder.value ?: enterOrder
        // The first callback marks the step for that order; the second does nothing.
        scheduleStatusHolder.realActionArrive(order, errorDataFlow, { onStepMarked(order, onFinish) }, {})
    }

    /** The "report location" button: the current fix sent once for the order's schedule. */
    fun reportLocation(order: OrderBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sends the current value of the location state, converted with toLatLng, keyed by the
            // schedule id as a string.
            orderRepository.sendRequestWithCallback(order.schedule_id.toString(), mapStateHolder.currentLocation.value.toLatLng())
        }
    }

    /**
     * The schedule's order finished: with several orders the schedule is loaded again for the
     * next one, then the audio grant is checked again.
     */
    fun finishSchedule(order: OrderBean, inList: Boolean, onRecordChecked: () -> Unit) {
        showFinishDialog.value = false
        // With several orders the schedule reloads as a refresh and onRecordChecked runs as its
        // init callback; a single order runs it at once.
        if (inList) onScheduleInit(order, true, onRecordChecked) else onRecordChecked()
    }

    /**
     * Recording writes under the app's cache directory and gets the live location state.
     */
    fun startRecord(order: OrderBean) = scheduleStateHolder.start(Application.mContext.cacheDir, order, mapStateHolder.currentLocation)
    fun pauseRecord(order: OrderBean) = scheduleStateHolder.pause()
    fun stopRecord(order: OrderBean) = scheduleStateHolder.stop()

    // Orders joining the running schedule.
    /**
     * The order offered to the schedule (the head of the offered ones) is taken in
     * (acceptAddInList); the next offered one follows. Once the schedule is loaded again its route
     * is to be calculated again (initCalculateFlag).
     */
    fun acceptAddInList(enterOrder: OrderBean, app: MainApplication, errorDataFlow: DefaultErrorDataFlow, resultHandler: DefaultResultHandler) {
        // Nothing happens when no order is offered.
        val order = inListStateHolder.selectedOrder.value ?: return
        viewModelScope.launch {
            inListStateHolder.acceptAddInList(
                enterOrder, order.order_num.orEmpty(), resultHandler, mapStateHolder.currentLocation,
                pollScheduleStatusAction, { initCalculateFlag.value = true }, errorDataFlow, app
            )
            // Runs only after acceptAddInList returns, so the head dropped here is the order just
            // accepted.
            refreshSchedule()
        }
    }

    /**
     * The schedule's orders changed: the route is calculated again as the trip's status asks,
     * through the schedule's planned points when it holds several orders ([inList]), else for the
     * order alone.
     */
    suspend fun selectOrder(enterOrder: OrderBean, inList: Boolean, onSelected: () -> Unit) {
        val status = scheduleStatusHolder.scheduleStatusFlow.value
        val planning = inListStateHolder.inListPlanning
        // Only departures whose orders still await pickup are kept, followed by every arrival.
        val points = planning?.depart_sort.orEmpty().filter {
            inListStateHolder.findOrderByPlanPoint(it).getScheduleStatus() == ScheduleStatus.GO_TAKE_PASSENGER
        } + planning?.arrive_sort.orEmpty()
        val calculator = mapStateHolder.routeCalculator
        if (inList && calculator != null && points.isNotEmpty()) {
            // A plan point is [longitude, latitude].
            val latLngs = points.map { LatLng2(calculator.roundToSixDecimals(it.point!![1].toDouble()), calculator.roundToSixDecimals(it.point[0].toDouble())) }
            // The last point is the destination and the rest are waypoints; with three points, the
            // third is the destination and the first two are passed through.
            mapStateHolder.onInListOrderMapCalculate(status.scheduleStatus, latLngs.last(), latLngs.dropLast(1))
        } else {
            // Falls back to the single order of the status's batch, or the order entered with.
            mapStateHolder.onSingleOrderMapCalculate(status.scheduleStatus, orderByBatch(status.batch_num, enterOrder))
        }
        // Called after the calculation call returns, on either branch.
        onSelected()
    }
}
