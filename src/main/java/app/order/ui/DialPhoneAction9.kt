/*
 * Opens the dialer with the given number, starting an ACTION_DIAL intent whose data is a tel: URI.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Lambda

class DialPhoneAction9(private val context: Context) : Lambda<Unit>(1), Function1<String, Unit>{
    override fun invoke(number: String) {
        val i = Intent(Intent.ACTION_DIAL);
        i.data = Uri.parse("tel:${number}");
        context.startActivity(i)
    }
}
