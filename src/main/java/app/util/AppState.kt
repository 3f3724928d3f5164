package app.util

import app.playback.MainApplication

/** True while no activity of the app is started (MainApplication counts them). */
fun isAppBackground(app: MainApplication): Boolean = app.isBackground
