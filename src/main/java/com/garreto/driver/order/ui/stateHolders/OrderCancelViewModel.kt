package com.garreto.driver.order.ui.stateHolders

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.order.api.OrderApi
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.garreto.driver.main.Application
import network.NetworkModule

class OrderCancelViewModel(private val orderRepository: OrderApi) : ViewModel() {
    /** What viewModel() creates on the cancel screen: wired by hand over the app's order client. */
    constructor() : this(NetworkModule.provideOrderApi(Application.mContext))

    val cancelReason = mutableStateOf("")
    val isCancelling = mutableStateOf(false)
    val errorMessage = mutableStateOf("")

    suspend fun cancelOrder(orderId: String, reason: String): Result<BaseResponse<JsonObject>> {
        // Runs on viewModelScope, so clearing the ViewModel cancels the request even while the
        // caller is still suspended; awaiting rethrows the job's failure or cancellation.
        return viewModelScope.async(Dispatchers.IO) {
            orderRepository.queryJsonByPair(orderId, reason)
        }.await()
    }
}
