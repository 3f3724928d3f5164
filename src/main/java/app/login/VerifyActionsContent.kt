package app.login

import app.dimens.Dimens
import e0.o4_2

// Renders the hint text and the two text buttons wired to the given callbacks.
class VerifyActionsContent(
    private val onFirstClick: () -> Unit,
    private val changed: Int,
    private val onSecondClick: () -> Unit
) : Function2<h0.g_2, Int, Unit> {
    override fun invoke(composer: h0.g_2, i: Int) {
        // 0xb keeps bits 0, 1 and 3 of i; the else branch is skipped only when exactly bit 1 is
        // set and composer.v() holds.
        if ((i and 0xb) == 2 && composer.v()) {
            composer.D()
        } else {
            val s1 = aa.n_2.t0(2131689689, composer)
            val c = (composer.d(e0.n_2.a_5) as e0.m_2).c()
            val a = s0.h_2.a_2.a
            val m = Dimens.hintStartPadding
            val zero = 0f
            val h = c0.b1_2.J0(a, m, zero, zero, zero)
            o4_2.c(s1, h, c, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65528)
            // (changed shr 9) and 0xe moves bits 10 to 12 of changed into bits 1 to 3, e.g. 0x400
            // becomes 0x2.
            e0.l_2.b(onFirstClick, null, false, null, w.d1_2(zero, zero, zero, zero),
                ComposableSingletons.firstButtonContent, composer, ((changed shr 9) and 0xe) or 0x36000000, 254)
            o4_2.c(aa.n_2.t0(2131689691, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                null, null, composer, 0, 0, 65534)
            // Same mapping for the second button, taken from bits 13 to 15 of changed.
            e0.l_2.b(onSecondClick, null, false, null, w.d1_2(zero, zero, zero, zero),
                androidx.compose.ui.platform.d0_2.H(composer, 396714923, ClickableLabelContent(onSecondClick)),
                composer, ((changed shr 12) and 0xe) or 0x36000000, 254)
        }
    }
}
