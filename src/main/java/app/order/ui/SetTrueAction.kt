/*
 * A callback that sets the given boolean state to true each time it runs.
 */
package app.order.ui

import androidx.compose.runtime.MutableState

class SetTrueAction(val showState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showState.value = true
    }
}
