/*
 * Push registration details; the channel defaults to PUSH_CHANNEL_JG when not given.
 */
package com.garreto.localdatabase.login.model

data class PushBody constructor(
    val device_reg_id: String? = null,
    val push_channel: Int = LoginConstants.PUSH_CHANNEL_JG
)
