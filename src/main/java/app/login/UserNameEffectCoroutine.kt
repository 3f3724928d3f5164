package app.login

import app.common.UiState
import e0.h2_2
import e0.t2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shows every non-null message of the UI state in the snackbar host.
fun UserNameEffectCoroutine(
    coroutineScope: CoroutineScope,
    uiState: UiState,
    scaffoldState: h2_2,
) {
    // The launch returns at once. The work runs inside coroutineScope and ends when that scope is
    // cancelled.
    coroutineScope.launch {
        aa.n_2.C(uiState.messageFlow) { message: String? ->
            if (message != null) {
                t2_2.c(scaffoldState.b, message)
            }
        }
    }
}
