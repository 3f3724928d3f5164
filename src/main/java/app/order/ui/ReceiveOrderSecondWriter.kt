/*
 * Shows each non-null message as a snackbar on the scaffold, suspending until it is dismissed;
 * null values are skipped.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState

internal class ReceiveOrderSecondWriter(
    private val scaffoldState: ScaffoldState,
) : suspend (String?) -> Unit {

    override suspend fun invoke(message: String?) {
        if (message != null) {
            scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }
}
