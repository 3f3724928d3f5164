package app.playback

import androidx.compose.ui.platform.d0_2
import h0.y0_2

class AppConfig {

    companion object {
        /**
         * This is the shared token that AuthHeaderInterceptor reads as a String on every request.
         */
        val tokenState = d0_2.D0("") as y0_2
    }
}
