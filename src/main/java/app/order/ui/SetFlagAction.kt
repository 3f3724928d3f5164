/*
 * A no-argument callback that sets the given Compose boolean state to true.
 */
package app.order.ui

import androidx.compose.runtime.MutableState

internal class SetFlagAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
