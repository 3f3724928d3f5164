package provider

import android.util.Log
import java.util.UUID

/**
 * STAND-IN for the push provider's SDK, which the code does not name and which can't be had here.
 * It does what the app asks of it without a network: on init it hands out a client id for this
 * process (the id the provider's servers would address pushes to) and it logs every call.
 */
object PushProvider {
    private const val TAG = "PushProvider"

    /** Null until init; then the same id for the life of the process. */
    var clientId: String? = null
        private set

    fun init() {
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "")
        Log.i(TAG, "init: clientId=$clientId")
    }
}
