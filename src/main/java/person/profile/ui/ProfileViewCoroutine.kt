/*
 * Starts two coroutines in the supplied scope that collect the handler's error and success
 * streams. Errors are shown as snackbars, and a success response whose errcode is 400103 triggers
 * the callback.
 */
package person.profile.ui

import androidx.compose.material.ScaffoldState
import app.driver.ui.DefaultResultHandler
import com.garreto.localdatabase.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileViewCoroutine(
    val request: DefaultResultHandler,
    val state: ScaffoldState,
    val callback: () -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        // Each collector gets its own launch so neither waits on the other; run returns as soon as
        // both are launched.
        scope.launch {
            // Null errors are skipped, and showSnackbar suspends this collector until the snackbar
            // is done.
            request.errorChannel.collect { error ->
                error?.let { state.snackbarHostState.showSnackbar(it) }
            }
        }
        scope.launch {
            request.successFlow.collect { response ->
                if ((response as BaseResponse<*>?)?.errcode == 400103) callback()
            }
        }
    }
}
