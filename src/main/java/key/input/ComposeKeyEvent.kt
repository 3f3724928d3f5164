/*
 * Wraps an Android KeyEvent; equality, hash code and toString all delegate to it, so two wrappers
 * match exactly when their events do.
 */
package key.input

import android.view.KeyEvent

class ComposeKeyEvent(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return (other is ComposeKeyEvent) && nativeKeyEvent == other.nativeKeyEvent
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
