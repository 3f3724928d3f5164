/*
 * Holds one replaceable composable lambda in shared global state; the default draws nothing.
 */
package app.dialog

import androidx.compose.runtime.Composable

object ComposableHolder {
    @JvmField
    var content: @Composable () -> Unit = {
        // Draws nothing.
    }
}
