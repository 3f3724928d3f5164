/*
 * A dismiss callback that hides the visible state first, then runs onDismiss.
 */
package app.datepicker

import androidx.compose.runtime.MutableState

class DismissAction(private val visibleState: MutableState<Boolean>, private val onDismiss: () -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        visibleState.value = false
        onDismiss.invoke()
    }
}
