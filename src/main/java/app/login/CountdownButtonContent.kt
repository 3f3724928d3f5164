package app.login

import app.dimens.Dimens
import app.theme.AppTheme
import app.theme.ColorPalette
import e0.o4_2
import e0.r4_2
import e0.s4_2
import h0.i2_2
import w.l1_2
import w.s1_2

// Renders the button label: the fixed text, or the formatted text with the remaining seconds.
class CountdownButtonContent(
    private val useFallbackLabel: Boolean,
    private val secondsLeft: i2_2<Int>
) : Function3<l1_2, h0.g_2, Int, Unit> {
    override fun invoke(scope: l1_2, composer: h0.g_2, i: Int) {
        // 0x51 keeps bits 0, 4 and 6 of i; the else branch runs unless only bit 4 is set and
        // composer.v() holds.
        if ((i and 0x51) == 16 && composer.v()) {
            composer.D()
        } else {
            val label: String
            val color: Long

            // useFallbackLabel picks both the text and the colour below; keep both branches in
            // step.
            if (useFallbackLabel) {
                label = androidx.activity.e_2.h(composer, 1441619573, 2131689712, composer)
            } else {
                composer.g(1441619711)
                // The current secondsLeft value is the only format argument, e.g. 42 for 42
                // seconds left.
                label = String.format(aa.n_2.t0(2131689711, composer), *arrayOf<Any?>(secondsLeft.value))
                composer.N()
            }
            // This g call is matched by the N after the branch; keep them paired when editing.
            composer.g(1441620035)
            if (useFallbackLabel) {
                color = (composer.d(e0.n_2.a_5) as e0.m_2).h()
            } else {
                val colors = AppTheme.lightColors
                val inverse = ColorPalette.inverseColor
                color = ColorPalette.errorColor
                val onSurface = ColorPalette.onSurfaceColor
                val tertiary = ColorPalette.tertiaryColor
            }
            composer.N()
            val typography = s4_2.a_5
            val fontSize = (composer.d(typography) as r4_2).j.a.b
            val letterSpacing = (composer.d(typography) as r4_2).i.a.h
            val s1 = s1_2.n(s0.h_2.a_2.a, Dimens.countdownLabelSize)
            o4_2.c(label, s1, color, fontSize, null, null, null, letterSpacing, null, e2.e_2(2), 0L, 0, false, 0, null,
                null, composer, 0, 0, 64880)
        }
    }
}
