package app.login

import androidx.compose.ui.platform.d0_2
import e0.k2_2
import e0.m_2
import e0.n_2
import e0.o4_2
import e0.r4_2
import e0.s4_2
import e0.z2_2
import h0.g_2
import w.l1_2

object UserNameSingletons {

    @JvmField
    var snackbarLambda = d0_2.I(-232805245, false, { data: k2_2, composer: g_2, _: Int ->
        z2_2.b(data, null, false, null, 0L, (composer.d(n_2.a_5) as m_2).b(), 0L, 0.0f, composer, 8, 222)
    })

    @JvmField
    var contentLambda = d0_2.I(568896046, false, { composer: g_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.D()
        } else {
            PrivacyDialog(true, EmptyAction, NoOpAction, { }, composer, 3510)
        }
    })

    @JvmField
    var textButtonLabelLambda = d0_2.I(-840242967, false, { _: l1_2, composer: g_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.D()
        } else {
            o4_2.c(
                aa.n_2.t0(2131689710, composer), null, (composer.d(n_2.a_5) as m_2).h(),
                (composer.d(s4_2.a_5) as r4_2).j.a.b,
                null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65522
            )
        }
    })

    @JvmField
    var secondTextButtonLabelLambda = d0_2.I(1191606802, false, { _: l1_2, composer: g_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.D()
        } else {
            o4_2.c(
                aa.n_2.t0(2131689706, composer), null, (composer.d(n_2.a_5) as m_2).h(),
                (composer.d(s4_2.a_5) as r4_2).j.a.b,
                null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65522
            )
        }
    })

    @JvmField
    var buttonLabelLambda = d0_2.I(803123596, false, { _: l1_2, composer: g_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.D()
        } else {
            // Unlike the two text-button labels, this label reads no colour or text style from the
            // composer, so its last argument is 65534, not 65522.
            o4_2.c(
                aa.n_2.t0(2131689692, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                null, null, composer, 0, 0, 65534
            )
        }
    })

    @JvmField
    var secondButtonLabelLambda = d0_2.I(1971858933, false, { _: l1_2, composer: g_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.v()) {
            composer.D()
        } else {
            o4_2.c(
                aa.n_2.t0(2131689690, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                null, null, composer, 0, 0, 65534
            )
        }
    })
}
