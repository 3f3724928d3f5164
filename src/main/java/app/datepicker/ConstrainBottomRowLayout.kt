package app.datepicker

import k2.d
import k2.z_2

/**
 * Same two calls as the last two of ConstrainTopRowLayout.
 */
object ConstrainBottomRowLayout : (d) -> Unit {
    override fun invoke(constrain: d) {
        z_2.a_2.a(constrain.e, constrain.c.c, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(constrain.g, constrain.c.e, 0.0f, 0.0f, 6, null)
    }
}
