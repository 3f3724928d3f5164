/*
 * Callback that takes a phone number and opens the dialer with a tel: URI built from it through an
 * ACTION_DIAL intent, which does not place the call itself.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

class DialPhoneAction4(val context: Context) : (String) -> Unit {
    override fun invoke(phone: String) {
        val intentService = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phone")
        intentService.setData(data)
        context.startActivity(intentService)
    }
}
