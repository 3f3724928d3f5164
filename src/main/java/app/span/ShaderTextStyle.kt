/*
 * Text span that paints its characters with a shader built by shaderProvider for the size held in
 * brush. While brush is null, the paint's existing shader is left untouched.
 */
package app.span

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

class ShaderTextStyle : CharacterStyle(), UpdateAppearance {
    var shaderProvider: ShaderBrush? = null
    var brush: Size? = null
    override fun updateDrawState(tp: TextPaint?) {
        tp?.also {
            // The shader is only replaced once a brush is known
            val b = brush
            if (b != null) {
                it.shader = shaderProvider!!.createShader(b)
            }
        }
    }
}
