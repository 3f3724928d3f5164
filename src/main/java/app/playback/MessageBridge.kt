/*
 * Declares a message channel's setup, configuration, string reporting and context-bound release.
 */
package app.playback

import android.content.Context

interface MessageBridge {
    fun initialize(context: Context, data: String)
    fun configure(context: Context, data: String)
    fun report(data: String)
    fun release(context: Context)
}
