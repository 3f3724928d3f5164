/*
 * Opens the system dialer pre-filled with a number, callable as a plain (String) -> Unit.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

class DialPhoneAction3(
    private val context: Context
) : (String) -> Unit {
    override fun invoke(phone: String) {
        // ACTION_DIAL only fills in the number; the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:${phone}"))
        context.startActivity(intent)
    }
}
