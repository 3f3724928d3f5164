package person.profile.ui

import androidx.compose.ui.platform.d0_2
import e0.o4_2
import w.l1_2

/**
 * Each object is initialised once, so both stored lambdas are reused instead of being rebuilt.
 */
object ProfileSingletons {
    val topBarTitle: o0.b_2 = d0_2.I(422554355, false, TitleText) as o0.b_2
    val buttonLabel: o0.b_2 = d0_2.I(649963786, false, ButtonLabel) as o0.b_2
}

object TitleText : (h0.g_2, Int) -> Unit {
    override fun invoke(composer: h0.g_2, changed: Int) {
        // When changed masked with 0xb equals 2 and composer.v() is true, composer.D() runs and
        // the title text is not emitted.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.D()
        } else {
            o4_2.c(
                aa.n_2.t0(2131689889, composer), null, (composer.d(e0.n_2.a_5) as e0.m_2).e(), 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530
            )
        }
    }
}

object ButtonLabel : (l1_2, h0.g_2, Int) -> Unit {
    override fun invoke(row: l1_2, composer: h0.g_2, changed: Int) {
        // This uses the same check with mask 0x51 and expected value 16, so the row argument is
        // left unread.
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.D()
        } else {
            o4_2.c(
                aa.n_2.t0(2131689891, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                null, null, composer, 0, 0, 65534
            )
        }
    }
}
