package person.profile.ui

import kotlin.jvm.internal.Ref

/**
 * Reads flag.element when invoked, so the element current at that moment is set.
 */
class SetFlagAction(val flag: Ref.ObjectRef<h0.u0_2<Boolean>>) : () -> Unit {
    override fun invoke() {
        flag.element.value = true
    }
}
