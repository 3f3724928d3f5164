package person.profile.ui

import androidx.compose.ui.platform.d0_2
import c0.b1_2
import com.garreto.localdatabase.person.model.PersonBean
import kotlin.jvm.internal.Ref
import t.i1_2
import theme.FlatMyColors
import theme.appColors
import w.s1_2
import widget.TitleBar

class ProfileScreenContent(
    val person: PersonBean,
    val flag: Ref.ObjectRef<h0.u0_2<Boolean>>
) : (h0.g_2, Int) -> Unit {


    /**
     * When changed masked with 0xb equals 2 and composer.v() is true, composer.D() runs and none
     * of the content below is emitted.
     */
    override fun invoke(composer: h0.g_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.D()
        } else {
            // Background image
            val painter = aa.n_2.k0(2131492880, composer)
            val crop = l1.f_2.a_2.c
            val modifier = s0.h_2.a_2.a
            // The background is emitted first, before the title bar and cards, and is tagged
            // bgImg.
            i1_2.a(painter, null, d0_2.v0(s1_2.g(modifier), "bgImg"), null, crop, 0.0f, null, composer, 24632, 104)

            // Top app bar
            val barModifier = b1_2.d1(modifier)
            val colors = appColors
            // A new FlatMyColors is created on every pass that reaches this line.
            val topBarModifier = d0_2.v0(s1_2.h(barModifier, FlatMyColors().topBar), "topBar")
            TitleBar(
                ProfileSingletons.topBarTitle as (h0.g_2, Int) -> Unit,
                topBarModifier,
                null,
                null,
                composer,
                6,
                12
            )

            // Info cards
            MineInfoCard(person, composer, 8)
            // Only the car card gets a click action, which sets flag to true.
            CarInfoCard(person, SetFlagAction(flag), composer, 8)
        }
    }
}
