/*
 * A no-argument action that opens the phone dialer with the number currently held in a Compose
 * state.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState

class DialPhoneAction(
    private val context: Context,
    private val phone: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_DIAL)
        // The state is read when the action runs, so later edits to phone are dialed.
        intent.data = Uri.parse("tel:" + phone.value)
        context.startActivity(intent)
    }
}
