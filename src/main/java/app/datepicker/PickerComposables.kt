package app.datepicker

import androidx.compose.ui.platform.d0_2
import h0.g_2
import o0.b_2

object PickerComposables {
    // Draws nothing; only skips when the composer allows it.
    private val EmptyContent = object : (g_2, Int) -> Unit {
        override fun invoke(composer: g_2, changed: Int) {
            // Skips only when the masked change bits equal 2 and composer.v() is true; otherwise
            // nothing is drawn either way.
            if ((changed and 0xb) == 2 && composer.v()) {
                composer.D()
            }
        }
    }
    val contentLambda = d0_2.I(
        -1587818471,  false, EmptyContent
    ) as b_2

}
