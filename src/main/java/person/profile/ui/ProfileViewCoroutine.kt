package person.profile.ui

import common.UiEvents
import e0.h2_2
import e0.t2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileViewCoroutine(
    val request: UiEvents,
    val state: h2_2,
    val callback: () -> Unit
) {
    /**
     * Returns once both jobs are started, and both jobs belong to scope.
     */
    suspend fun run(scope: CoroutineScope) {
        scope.launch {
            // Null errors are skipped.
            aa.n_2.C(request.errorChannel) { error ->
                error?.let { t2_2.c(state.b, it) }
            }
        }
        scope.launch {
            // Only errcode 400103 triggers callback, so any other code or a null response is
            // ignored.
            aa.n_2.C(request.successFlow) { response ->
                if (response?.errcode == 400103) callback()
            }
        }
    }
}
