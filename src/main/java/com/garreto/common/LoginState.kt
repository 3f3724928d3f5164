package com.garreto.common

import androidx.compose.runtime.MutableState
import app.playback.AppConfig

/**
 * The login token. It IS AppConfig.tokenState, so the token that MainActivity reads from the
 * login store is the one that the request header sends.
 */
object LoginState {
    val token: MutableState<String> = AppConfig.tokenState
}
