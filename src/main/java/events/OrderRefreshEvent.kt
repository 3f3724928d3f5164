package events

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A refresh request for the order square's schedule: screens key their effects on [trigger], so
 * raising it makes them load again.
 */
object OrderRefreshEvent {
    var trigger by mutableStateOf(0)
}
