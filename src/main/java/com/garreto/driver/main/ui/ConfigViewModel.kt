package com.garreto.driver.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.RemoteDataSource
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import map.LatLng2
import com.garreto.driver.main.Application
import network.NetworkModule

class ConfigViewModel(private val configRepository: RemoteDataSource) : ViewModel() {
    /** What viewModel() creates on the screens: wired by hand over the app's primary client. */
    constructor() : this(NetworkModule.provideRemoteDataSource(Application.mContext))
    private val mutableLocation = MutableStateFlow(Long.MAX_VALUE)
    val location: StateFlow<Long> = mutableLocation.asStateFlow()

    suspend fun uploadLocation(
        orderId: String,
        location: LatLng2
    ): Result<BaseResponse<JsonObject>> {
        lateinit var result: Result<BaseResponse<JsonObject>>
        // join() suspends until the IO job finishes, so result is assigned before it is read. If
        // fetchData throws, result is never assigned.
        val job = viewModelScope.launch(Dispatchers.IO) {
            result = configRepository.fetchData(
                orderId,
                location
            )
        }
        job.join()
        return result
    }
}
