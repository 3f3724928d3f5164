package person.profile.ui

import k2.d0_2
import k2.f0

/**
 * Holds config so that f0.a can be passed around as a one-argument function.
 */
class SemanticsBlock(val config: d0_2) : (r1.a0_2) -> Unit {
    override fun invoke(receiver: r1.a0_2) {
        f0.a(receiver, config)
    }
}
