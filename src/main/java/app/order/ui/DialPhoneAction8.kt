/*
 * Opens the dialer prefilled with the given phone number, by starting an ACTION_DIAL intent with a
 * tel: URI from the held context.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

class DialPhoneAction8(private val context: Context) : (String) -> Unit {
    override fun invoke(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)
    }
}
