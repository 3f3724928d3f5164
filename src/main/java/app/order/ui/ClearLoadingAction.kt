/*
 * Callable that sets the wrapped nullable Boolean state to false.
 */
package app.order.ui

import androidx.compose.runtime.MutableState

private class ClearLoadingAction(private val loadingState: MutableState<Boolean?>) : () -> Unit {
    override fun invoke() {
        loadingState.value = false
    }
}
