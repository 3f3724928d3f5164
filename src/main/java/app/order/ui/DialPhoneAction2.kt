package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

// open the dialer with the given phone number
class DialPhoneAction2(private val context: Context) : (String) -> Unit {
    override fun invoke(callPhone: String) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        val intent =  Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:" + callPhone))
        context.startActivity(intent)
    }
}
