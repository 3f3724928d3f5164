package key.input

import androidx.compose.ui.input.key.Key

/**
 * The R8-merged helper that KeyCodes calls: toKeyCode is compose's Key(nativeKeyCode), given as
 * its Long key code.
 */
object ColorUtils {
    @JvmStatic
    fun toKeyCode(nativeKeyCode: Int): Long = Key(nativeKeyCode).keyCode
}
