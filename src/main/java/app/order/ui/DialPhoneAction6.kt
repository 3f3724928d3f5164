/*
 * Opens the phone dialer prefilled with the given number by building an ACTION_DIAL intent with a
 * tel: URI and starting it from the held context.
 */
package app.order.ui

import android.content.Context

class DialPhoneAction6(private val context: Context) : (String) -> Unit {
    override fun invoke(phone: String) {
        val intent = android.content.Intent(
            android.content.Intent.ACTION_DIAL,
            android.net.Uri.parse("tel:$phone")
        )
        context.startActivity(intent)
    }
}
