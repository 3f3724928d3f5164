/*
 * Action that sets the Boolean held in the referenced MutableState to true when invoked.
 */
package person.profile.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class SetFlagAction(val flag: Ref.ObjectRef<MutableState<Boolean>>) : () -> Unit {
    override fun invoke() {
        flag.element.value = true
    }
}
