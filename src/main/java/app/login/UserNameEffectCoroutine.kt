package app.login

import androidx.compose.material.ScaffoldState
import app.driver.ui.DefaultResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shows every non-null message of the UI state in the snackbar host.
fun UserNameEffectCoroutine(
    coroutineScope: CoroutineScope,
    uiState: DefaultResultHandler,
    scaffoldState: ScaffoldState,
) {
    // The launch returns at once. The work runs inside coroutineScope and ends when that scope is
    // cancelled.
    coroutineScope.launch {
        uiState.errorChannel.collect { message: String? ->
            if (message != null) {
                scaffoldState.snackbarHostState.showSnackbar(message)
            }
        }
    }
}
