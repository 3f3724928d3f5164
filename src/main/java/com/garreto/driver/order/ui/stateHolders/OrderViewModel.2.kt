package com.garreto.driver.order.ui.stateHolders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garreto.driver.main.Application
import com.google.gson.JsonElement
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.order.model.DriverLineAddressBean
import com.garreto.localdatabase.order.model.DriverLineAddressBody
import com.garreto.localdatabase.order.model.LocationBody
import com.garreto.localdatabase.order.model.ScheduleListBean
import com.garreto.localdatabase.order.model.ScheduleTaskCreateBody
import com.garreto.localdatabase.order.model.ScheduleTaskLineBean
import com.garreto.localdatabase.order.model.ScheduleTaskStatusBody
import com.garreto.localdatabase.order.model.TaskStatusBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkModule
import repository.OrderRepository

/**
 * More of OrderViewModel (OrderViewModel.kt): the schedule-task and line-address calls that the
 * itinerary activities make (PublishItineraryActivity, DriverAddressActivity), moved here from
 * OrderViewModel.kt, whose trip and map state is still out of the build. When it comes in, these
 * members join it there and this file goes.
 */
class OrderViewModel(
    val orderRepository: OrderRepository
) : ViewModel() {
    /** What viewModels() creates in the activities: wired by hand over the app's order clients. */
    constructor() : this(NetworkModule.provideOrderRepository(Application.mContext))

    suspend fun scheduleTaskCreate(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement?>> {
        lateinit var result: Result<BaseResponse<JsonElement?>>
        viewModelScope.launch(Dispatchers.IO) {
            result = orderRepository.scheduleTaskCreate(body)
        }.join()
        return result
    }

    suspend fun scheduleTaskDetail(batchNum: String): Result<BaseResponse<List<ScheduleListBean>?>> {
        lateinit var result: Result<BaseResponse<List<ScheduleListBean>?>>
        viewModelScope.launch(Dispatchers.IO) {
            result = orderRepository.scheduleTaskDetail(batchNum)
        }.join()
        return result
    }

    suspend fun scheduleTaskLines(body: LocationBody): Result<BaseResponse<List<ScheduleTaskLineBean>?>> {
        lateinit var result: Result<BaseResponse<List<ScheduleTaskLineBean>?>>
        viewModelScope.launch(Dispatchers.IO) {
            result = orderRepository.scheduleTaskLines(body)
        }.join()
        return result
    }

    suspend fun scheduleTaskUpdate(body: ScheduleTaskCreateBody): Result<BaseResponse<JsonElement?>> {
        lateinit var result: Result<BaseResponse<JsonElement?>>
        viewModelScope.launch(Dispatchers.IO) {
            result = orderRepository.scheduleTaskUpdate(body)
        }.join()
        return result
    }

    suspend fun driverLineAddress(batchNum: String): Result<BaseResponse<DriverLineAddressBean?>> {
        lateinit var result: Result<BaseResponse<DriverLineAddressBean?>>
        viewModelScope.launch(Dispatchers.IO) {
            result = orderRepository.driverLineAddress(batchNum)
        }.join()
        return result
    }

    suspend fun driverLineAddressCreate(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress?>> {
        lateinit var result: Result<BaseResponse<DriverLineAddressBean.DriverLineAddress?>>
        viewModelScope.launch(Dispatchers.IO) {
            result = orderRepository.driverLineAddressCreate(body)
        }.join()
        return result
    }

    suspend fun driverLineAddressUpdate(body: DriverLineAddressBody): Result<BaseResponse<DriverLineAddressBean.DriverLineAddress?>> {
        lateinit var result: Result<BaseResponse<DriverLineAddressBean.DriverLineAddress?>>
        viewModelScope.launch(Dispatchers.IO) {
            result = orderRepository.driverLineAddressUpdate(body)
        }.join()
        return result
    }

    suspend fun getScheduleTaskStatus(body: ScheduleTaskStatusBody): Result<BaseResponse<TaskStatusBean?>> {
        lateinit var result: Result<BaseResponse<TaskStatusBean?>>
        viewModelScope.launch(Dispatchers.IO) {
            result = orderRepository.getScheduleTaskStatus(body)
        }.join()
        return result
    }
}
