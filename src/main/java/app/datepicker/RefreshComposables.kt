package app.datepicker

import androidx.compose.ui.platform.d0_2
import com.google.accompanist.swiperefresh.SwipeRefreshIndicatorKt
import com.google.accompanist.swiperefresh.SwipeRefreshState
import e0.m_2
import e0.n_2
import h0.g_2
import o0.b_2

object RefreshComposables {
    private val SwipeRefreshIndicatorContent = object : (SwipeRefreshState, h2.d, g_2, Int) -> Unit {
        override fun invoke(state: SwipeRefreshState, refreshTriggerDistance: h2.d, composer: g_2, changed: Int) {
            val distance = refreshTriggerDistance.a
            // Bits 0xe hold the state slot: 4 when composer.Q(state) is true, 2 otherwise, unless
            // the caller already set them.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.Q(state)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.i(distance)) 32 else 16)
            }
            // Skips only when both slots hold their lower value (2 and 16, total 146) and
            // composer.v() allows it.
            if ((dirty and 0x2db) == 146 && composer.v()) {
                composer.D()
            } else {
                // Forwards only the state and distance slots of dirty; every other parameter takes
                // its default.
                SwipeRefreshIndicatorKt.SwipeRefreshIndicator__UAkqwU(
                    state, distance, null, false, false, false, 0L,
                    (composer.d(n_2.a_5) as m_2).h(), null, 0.0f, false, 0.0f,
                    composer, (dirty and 0xe) or (dirty and 0x70), 0, 3964
                )
            }
        }
    }
    val swipeIndicatorContent = d0_2.I(
        1207889532,  false, SwipeRefreshIndicatorContent
    ) as b_2
    private val ListItemContent = object : (x.g_2, g_2, Int) -> Unit {
        override fun invoke(scope: x.g_2, composer: g_2, changed: Int) {
            // Skips when the masked bits read 16 and composer.v() allows it; otherwise the footer
            // is drawn.
            if ((changed and 0x51) == 16 && composer.v()) {
                composer.D()
            } else {
                ListFooter.Footer(composer, 0)
            }
        }
    }
    val itemContent = d0_2.I(
        985158919,  false, ListItemContent
    ) as b_2
}
