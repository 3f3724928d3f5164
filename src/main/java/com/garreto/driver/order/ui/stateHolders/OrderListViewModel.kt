package com.garreto.driver.order.ui.stateHolders

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.order.api.OrderApi
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import com.garreto.localdatabase.common.model.DriverWarn
import com.garreto.localdatabase.order.model.OrderBean
import com.garreto.driver.main.Application
import network.NetworkModule
import com.garreto.localdatabase.order.model.ScheduleStartBody
import com.garreto.localdatabase.order.model.TotalCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.order.state.DriverWarnLoader
import app.order.state.TotalCountLoader
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.driver.ui.DefaultResultHandler
import app.order.data.CompleteOrdersPagingSource
import kotlinx.coroutines.flow.Flow
import app.order.state.OrderListStateFactory
import app.order.ui.UnCompleteCountSetter
import com.garreto.localdatabase.order.model.Arrive
import com.garreto.localdatabase.order.model.Depart
import com.garreto.localdatabase.order.model.OrderMixBean
import map.DistanceResult2

class OrderListViewModel(val orderRepository: OrderApi) : ViewModel() {
    /** What viewModel() creates on the screens: wired by hand over the app's order clients. */
    constructor() : this(NetworkModule.provideOrderApi(Application.mContext))
    val totalCount = mutableStateOf(TotalCount())

    // The driver's account warning (DriverWarnLoader); its dialog shows while isLoading is true.
    var selectedOrder = mutableStateOf<DriverWarn?>(null)
    var isLoading = mutableStateOf(false)

    /**
     * Being a StateFlow, setting a value equal to the current one is dropped, so repeated equal
     * events reach no collector.
     */
    val eventChannel = MutableStateFlow(0)
    val eventFlow = eventChannel.asStateFlow()

    val pendingOrders = mutableStateOf(HashMap<String, Any>())

    init {

        // Starts as soon as the ViewModel is created, before any screen asks for data.
        viewModelScope.launch(Dispatchers.IO) {
            DriverWarnLoader(viewModel = this@OrderListViewModel).load()
        }
    }

    suspend fun getOrdersToBeAccepted(): List<OrderBean>? {
        var data:List<OrderBean>? = null

        val job = viewModelScope.launch(Dispatchers.IO) {
            val firstPageData = orderRepository.getAllOrders()

            // Data is taken only when infoSucceeded passes; any other outcome returns null.
            if (firstPageData.infoSucceeded) {
                data=(firstPageData as Result.Success<BaseResponse<List<OrderBean>>>).data.data
            }
        }
        // The caller waits here, but the request belongs to viewModelScope, not to the caller.
        job.join()
        return data
    }


    fun fetchOrders(startTime: Long, endTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            TotalCountLoader(
                viewModel = this@OrderListViewModel,
                startTime = startTime,
                endTime = endTime,
                filter = "1,2,3,4"
            ).load()
        }
    }

    private var completeRange: LongArray? = null
    private var completeFlow: Flow<PagingData<OrderBean>>? = null

    /**
     * The completed orders of [timeRange] (start, end in epoch seconds), pages of 20 from
     * CompleteOrdersPagingSource, whose failures go to [errorFlow]. The same range gives the same
     * flow, so a recomposition of the page does not load again.
     */
    fun completeOrders(timeRange: LongArray, errorFlow: DefaultResultHandler): Flow<PagingData<OrderBean>> {
        if (completeFlow == null || !timeRange.contentEquals(completeRange)) {
            completeRange = timeRange
            completeFlow = Pager(PagingConfig(20)) {
                CompleteOrdersPagingSource(orderRepository, viewModelScope, timeRange, errorFlow)
            }.flow.cachedIn(viewModelScope)
        }
        return completeFlow!!
    }

    suspend fun startSchedule(startScheduleBody: ScheduleStartBody):Result<BaseResponse<JsonObject>> {
        val job = viewModelScope.async(Dispatchers.IO) {
            orderRepository.startSchedule(startScheduleBody)
        }
        // Same as above: await gives the result, or throws if the request was cancelled.
        return job.await()
    }
}
