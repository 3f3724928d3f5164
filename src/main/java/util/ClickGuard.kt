package util

import android.widget.Toast

/** The last accepted click's time and the toast on show, shared by the click listeners. */
object ClickGuard {
    var lastClickTime: Long = 0
    var toast: Toast? = null
}
