/*
 * Ignores any ImeAction, which is imported here under the alias PositionEvent.
 */
package ui.input

import androidx.compose.ui.text.input.ImeAction as PositionEvent

object NoOpKeyAction : (PositionEvent) -> Unit {
    override fun invoke(event: PositionEvent) {}
}
