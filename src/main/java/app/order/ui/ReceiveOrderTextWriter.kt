/*
 * Shows each non-null message from errorChannel as a snackbar and suspends until it is dismissed;
 * null values show nothing.
 */
package app.order.ui

import androidx.compose.material.ScaffoldState

internal class ReceiveOrderTextWriter(
    private val scaffoldState: ScaffoldState,
) : suspend (String?) -> Unit {

    override suspend fun invoke(message: String?) {
        if (message != null) {
            scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }
}
