package com.garreto.driver.main.ui

import androidx.lifecycle.ViewModel
import app.remote.RemoteDataSource
import com.google.gson.JsonObject
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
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
        // withContext suspends until the IO block finishes, so result is assigned before it is read. If
        // fetchData throws, the exception reaches the caller.
        withContext(Dispatchers.IO) {
            result = configRepository.fetchData(
                orderId,
                location
            )
        }
        return result
    }
}
