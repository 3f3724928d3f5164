package app.dialog

import androidx.compose.ui.platform.d0_2
import h0.g_2
import h0.o
import h9.p_2
import i9.i_2
import o0.b_2
import w8.k_2

object ComposableHolder {
    /**
     * Created once when the object loads and shared by every caller.
     */
    @JvmField
    var content: b_2 = d0_2.I(-452839537, false, ContentLambda) as b_2

    /**
     * The 2 given to the base matches invoke's two parameters.
     */
    object ContentLambda : i_2<k_2>(2), p_2<g_2, Int, k_2> {
        override operator fun invoke(composer: g_2, changed: Int): k_2 {
            // Nothing changed and the composer may skip: jump to the end of the group
            if ((changed and 0xb) == 2 && composer.v()) {
                composer.D()
            } else {
                val local: o.b = o.a_5
            }
            return k_2.a
        }
    }
}
