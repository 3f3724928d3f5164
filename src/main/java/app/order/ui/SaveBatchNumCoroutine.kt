/*
 * Shows the batch number as a snackbar, suspending until it is dismissed; a null value shows
 * nothing and returns at once.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState

internal class SaveBatchNumCoroutine(
    private val scaffoldState: ScaffoldState,
    private val batchNum: String?
) {
    suspend fun run() {
        batchNum?.let { scaffoldState.snackbarHostState.showSnackbar(it) }
    }
}
