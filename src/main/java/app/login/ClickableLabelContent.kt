package app.login

import e0.o4_2
import e0.r4_2
import e0.s4_2
import w.l1_2

// Renders a single-line text that invokes onClick when tapped.
class ClickableLabelContent(
    private val onClick: () -> Unit
) : Function3<l1_2, h0.g_2, Int, Unit> {
    override fun invoke(scope: l1_2, composer: h0.g_2, i: Int) {
        // Of bits 0, 4 and 6 of i, only bit 4 may be set for the else branch to be skipped.
        if ((i and 0x51) == 16 && composer.v()) {
            composer.D()
        } else {
            val label = aa.n_2.t0(2131689706, composer)
            val color = (composer.d(e0.n_2.a_5) as e0.m_2).h()
            val fontSize = (composer.d(s4_2.a_5) as r4_2).l.a.b
            // The same onClick reaches both this text and, in VerifyActionsContent, the enclosing
            // button.
            o4_2.c(label, t.r_2.d(s0.h_2.a_2.a, onClick), color, fontSize, null, null, null, 0L, null, null, 0L, 0,
                false, 1, null, null, composer, 0, 3072, 57328)
        }
    }
}
