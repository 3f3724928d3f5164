/*
 * A no-argument callback that sets the given Boolean state to false.
 */
package app.order.ui

import androidx.compose.runtime.MutableState

private class ResetFlagAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
