/*
 * Zero-argument callback finishing its context, which must be an Activity.
 */
package app.login

import android.app.Activity
import android.content.Context

class FinishActivityAction(
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        (context as Activity).finish()
    }
}
