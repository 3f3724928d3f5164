package app.datepicker

import k2.d
import k2.g0_2
import k2.z_2

/**
 * Each call pairs a field of constrain with the matching field of constrain.c, with zero for both
 * floats.
 */
object ConstrainTopRowLayout : (d) -> Unit {
    override fun invoke(constrain: d) {
        g0_2.a_2.a(constrain.d_3, constrain.c.b, 0.0f, 0.0f, 6, null)
        g0_2.a_2.a(constrain.f, constrain.c.d_3, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(constrain.e, constrain.c.c, 0.0f, 0.0f, 6, null)
        z_2.a_2.a(constrain.g, constrain.c.e, 0.0f, 0.0f, 6, null)
    }
}
