package app.datepicker

import k2.d
import k2.g0_2
import k2.z_2

/**
 * The z_2 calls match ConstrainBottomRowLayout; the g0_2 call also ties constrain.f.
 */
object ConstrainThreeRowLayout : (d) -> Unit {
    override fun invoke(constrain: d) {
        z_2.a_2.a(constrain.e, constrain.c.c, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(constrain.g, constrain.c.e, 0.0f, 0.0f, 6, null)
        g0_2.a_2.a(constrain.f, constrain.c.d_3, 0.0f, 0.0f, 6, null)
    }
}
