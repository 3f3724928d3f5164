package app.util

import android.widget.Toast

/**
 * The one toast on screen: a caller cancels the one before and keeps the new one here.
 */
object UiUtils {
    var toast: Toast? = null
}
