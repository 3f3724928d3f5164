package provider

import android.util.Log

/**
 * STAND-IN for the statistics provider's SDK, which the code does not name and which can't be had
 * here. No network: it keeps what it is given (the events, in order) in memory and logs each one.
 */
object StatisticProvider {
    private const val TAG = "StatisticProvider"

    /** Every event received since the process started, e.g. "init", "page:home", "user:13800000000". */
    val events = mutableListOf<String>()

    fun record(event: String) {
        synchronized(events) { events.add(event) }
        Log.i(TAG, event)
    }
}
