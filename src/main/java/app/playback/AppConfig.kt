/*
 * Holds the session token as observable Compose state, empty until something assigns it.
 */
package app.playback

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class AppConfig {

    companion object {
        val tokenState = mutableStateOf("") as MutableState<String>
    }
}
