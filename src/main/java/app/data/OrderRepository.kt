package app.data

import android.widget.Toast
import com.garreto.localdatabase.BaseResponse
import com.garreto.localdatabase.Result
import com.garreto.localdatabase.handleResult

/**
 * The itinerary activities' toast (the one shown at a time: a new message cancels the old) and
 * their result handling over com.garreto.localdatabase.handleResult.
 */
object OrderRepository {
    var toast: Toast? = null

    /** A success goes to onSuccess; anything else to onError with the backend's or the call's message. */
    fun <T> handleResult(result: Result<BaseResponse<T>>, onError: (String) -> Unit, onSuccess: (BaseResponse<T>) -> Unit) {
        var handled = false
        handleResult(result) { handled = true; onSuccess(it) }
        if (!handled) {
            onError(
                when (result) {
                    is Result.Success -> result.data.errmsg ?: ""
                    is Result.Error -> result.exception.message ?: ""
                    else -> ""
                }
            )
        }
    }

    /** A success goes to call. */
    fun <T> Result<BaseResponse<T>>.onResult(call: (BaseResponse<T>) -> Unit) = handleResult(this, call)
}
