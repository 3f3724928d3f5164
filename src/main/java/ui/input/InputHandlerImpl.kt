/*
 * Adapts InputHandler calls onto an InputState: key events are sent through its input connection
 * after a cast to BaseInputConnection, positions are wrapped in a PositionEvent, and command lists
 * pass straight through.
 */
package ui.input

import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection

class InputHandlerImpl(val source: InputState) : InputHandler {

    override fun onKeyEvent(event: KeyEvent) {
        val inputConnection = source.inputConnection.value as BaseInputConnection
        inputConnection.sendKeyEvent(event)
    }

    override fun onPositionChanged(position: Int) {
        source.onPosition(PositionEvent(position))
    }

    override fun onListUpdated(list: List<InputCommand>) {
        source.onList(list)
    }
}
