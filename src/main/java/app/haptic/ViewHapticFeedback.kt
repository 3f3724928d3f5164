package app.haptic

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Haptic feedback goes through the view, using the text-handle-move constant.
 */
class ViewHapticFeedback(private val view: View) : HapticFeedback {
    override fun performHapticFeedback() {
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }
}
