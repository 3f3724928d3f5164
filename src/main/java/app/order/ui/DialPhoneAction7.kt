/*
 * Opens the system dialer with a given number prefilled via ACTION_DIAL, so the user still
 * confirms the call.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

class DialPhoneAction7(private val context: Context) : (String) -> Unit {
    override fun invoke(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phone")
        }
        context.startActivity(intent)
    }
}
