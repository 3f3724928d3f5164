/*
 * Each invocation flips a Compose boolean state, e.g. false becomes true.
 */
package app.login

import androidx.compose.runtime.MutableState

class ToggleStateAction(private  val toggleState:MutableState<Boolean>): ()->Unit {
    override fun invoke() {
        toggleState.value = !toggleState.value
    }
}
