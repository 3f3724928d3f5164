/*
 * Sorts unsuccessful results into three streams: a response whose errcode is listed by
 * CommonUiUtils.getErrorCodes() goes to dataFlow, any other unsuccessful response emits its errmsg
 * on resultFlow and is stored in successFlow, and Result.Error emits this instance's name.
 * Successful responses and other result kinds change nothing.
 */
package app.driver.ui

import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class DefaultErrorDataFlow(private val name: String) {
    private val errorMessages = MutableSharedFlow<String?>()
    val resultFlow = errorMessages.asSharedFlow()
    private val dataState = MutableStateFlow<Any?>(null)
    val dataFlow = dataState.asStateFlow()
    private val successState = MutableStateFlow<Any?>(null)
    val successFlow = successState.asStateFlow()

    private val retryDelayMillis = MutableStateFlow(200)
    suspend fun handleError(result: Result<BaseResponse<*>>) {

        when (result) {

            is Result.Success -> {
                if (!result.infoSucceeded) {
                    if (CommonUiUtils.getErrorCodes().contains(result.data.errcode)){
                        dataState.value = result.data
                    }else{
                        // The shared flow has no replay, so a message emitted while nobody
                        // collects is lost; with collectors present, emit suspends until each has
                        // received it.
                        errorMessages.emit(result.data.errmsg)
                        successState.value = result.data
                    }
                }
            }
            is Result.Error -> {
                errorMessages.emit("$name")
            }
            else -> {}

        }

    }


}
