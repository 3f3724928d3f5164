/*
 * Turns network results into UI reactions. DefaultResultHandler sorts a response into one of three
 * outcomes: ignored on success, stored when its code is listed in CommonUiUtils, or reported as an
 * error event. ResultHandler passes successful data to a callback, or shows a snackbar message.
 */
package app.driver.ui

import androidx.compose.material.SnackbarHostState
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.infoSucceeded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// 自动处理错误
class DefaultResultHandler(private val netError :String) {
    /**
     * It has no replay and no buffer. If nobody is collecting, an emitted message is lost. If
     * collectors are present, emit suspends until each one has received it.
     */
    val errorEvents = MutableSharedFlow<String?>()
    val errorChannel = errorEvents.asSharedFlow()

    // 错误码在错误码列表中的响应
    private val successData = MutableStateFlow<Any?>(null)
    /**
     * StateFlow skips a value equal to the current one, so a repeated equal response is not
     * delivered again.
     */
    val successFlow = successData.asStateFlow()
    // 最近一次带有其他错误的响应
    val latestData = MutableStateFlow<Any?>(null)

    suspend  fun handleError(result: Result<out BaseResponse<*>>) {
        if (result is Result.Success) {
            when  { result.infoSucceeded -> {}
                // Only failed responses get here. For example, errcode 400758 is stored, while an
                // unlisted code goes to the else branch.
                result.data.errcode in CommonUiUtils.getErrorCodes() ->
                    successData.value = result.data
                else ->  {
                   // Emitting comes first, so latestData is only updated once the collectors have
                   // taken the message.
                   errorEvents.emit(result.data.errmsg)
                    latestData.value = result.data
                }
            }
        } else if (result is Result.Error) {
            // Any Result.Error shows the same constructor-supplied text, whatever its cause.
            errorEvents.emit(netError)
        }
    }
}

class ResultHandler<T>(private  val scope: CoroutineScope, val  callback: (v:T?)-> Unit, val snackBarHostState: SnackbarHostState, val message: String) {
    fun  handle(result: Result<out  BaseResponse<T>>) {
        // Runs on Main because showSnackbar touches the UI. That call suspends until the snackbar
        // is dismissed.
        scope.launch(Dispatchers.Main) {
            if (result is Result.Success) {
                val rawResponse = result.data
                when {
                    // The callback may receive null when the response carries no data.
                    result.infoSucceeded -> callback(rawResponse.data)
                    else ->
                        rawResponse.errmsg?.let {
                            // A failed response with a null errmsg shows nothing.
                            snackBarHostState.showSnackbar(it)
                        }
                }

            } else if (result is Result.Error) {
                snackBarHostState.showSnackbar(message)
            }
        }
    }
}
