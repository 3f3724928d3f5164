/*
 * A no-argument callback that sets the given Compose boolean state to false.
 */
package app.order.ui

import androidx.compose.runtime.MutableState

internal class ClearFlagAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
