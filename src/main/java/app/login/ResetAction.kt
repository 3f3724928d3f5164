/*
 * Adapts a FocusRequester into a no-argument function that requests focus each time it is invoked.
 */
package app.login

import androidx.compose.ui.focus.FocusRequester

class ResetAction(private val controller: FocusRequester) : () -> Unit {
    override fun invoke() {
        controller.requestFocus()
    }
}
