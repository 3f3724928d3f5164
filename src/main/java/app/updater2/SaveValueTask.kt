/*
 * Shows the url text as the message of a snackbar; showSnackbar suspends until the snackbar is
 * dismissed.
 */
package app.updater2

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

class SaveValueTask(
    private val errorTipState: ScaffoldState,
    private val url: String,
) {
    suspend fun invokeSuspend(mainScope: CoroutineScope) {
        val snackbarHostState = errorTipState.snackbarHostState
        snackbarHostState.showSnackbar(url)
    }
}
