package app.common

import android.content.Context
import android.os.Build
import android.provider.Settings

/** The system setting the home page checks: drawing over other apps (the floating icon). */
object SystemSettingUtils {
    /** Whether the app may draw over other apps (always so below API 23). */
    fun isOpen(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
