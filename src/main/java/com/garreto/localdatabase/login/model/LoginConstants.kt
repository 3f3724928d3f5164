/*
 * Integer codes used as defaults by LoginBody.from and PushBody.push_channel.
 */
package com.garreto.localdatabase.login.model

object LoginConstants {
    const val FROM_ANDROID: Int = 7
    const val PUSH_CHANNEL_JG: Int = 1
}
