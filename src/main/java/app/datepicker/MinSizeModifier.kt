package app.datepicker

import h2.f_2
import l1.a0_2
import l1.k0_2
import l1.q_2
import l1.w_2
import l1.y_2

/**
 * Makes the content at least [size] (a packed width/height pair) large and centres it.
 */
class MinSizeModifier(val size: Long) : q_2 {

    override fun a0_2.A0(
        measurable: w_2,
        constraints: Long
    ): y_2 {
        val placeable = measurable.F(constraints)
        // Never smaller than the content's own measured size.
        val width = placeable.a.coerceAtLeast(h0(f_2.c(size)))
        val height = placeable.b.coerceAtLeast(h0(f_2.b(size)))
        return a6.a_2.h(this, width, height, null, object : (k0_2.a_2) -> Unit {
            override fun invoke(scope: k0_2.a_2) {
                // Centres the content: 40 wide inside a 48 minimum gives x = (48 - 40) / 2 = 4.
                val x = c1.b_2.p((width - placeable.a) / 2f)
                val y = c1.b_2.p((height - placeable.b) / 2f)
                k0_2.a_2.d(scope, placeable, x, y, 0f, 4, null)
            }
        }, 4, null)
    }

    /**
     * Equality and hashCode both use only size, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? MinSizeModifier ?: return false
        return f_2.a(size, otherModifier.size)
    }

    override fun hashCode(): Int {
        return f_2.d(size)
    }
}
