package app.datepicker

import androidx.compose.ui.platform.d0_2
import h0.g_2
import o0.b_2

object TextComposables {
    private val TextContent = object : (h2.d, String, Boolean, g_2, Int) -> Unit {
        override fun invoke(size: h2.d, text: String, enabled: Boolean, composer: g_2, changed: Int) {
            val sizeValue = size.a
            // Each parameter owns three bits: size 0xe, text 0x70, enabled 0x380; a slot is
            // computed only when the caller left it zero.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.i(sizeValue)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.Q(text)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.e(enabled)) 256 else 128)
            }
            // 1170 is 2 + 16 + 128 + 1024, the lower value in every checked slot, so skipping
            // needs all of them unchanged.
            if ((dirty and 0x16db) == 1170 && composer.v()) {
                composer.D()
            } else {
                CharTextBoxes.renderText(
                    sizeValue,
                    text,
                    enabled,
                    composer,
                    (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380)
                )
            }
        }
    }
    val textContent = d0_2.I(
        918522104,  false, TextContent
    ) as b_2
}
