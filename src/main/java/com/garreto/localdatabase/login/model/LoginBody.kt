/*
 * Login request where code and push are optional and the source defaults to FROM_ANDROID.
 */
package com.garreto.localdatabase.login.model

data class LoginBody constructor(
    val mobile: String,
    val code: Int? = null,
    val from: Int = LoginConstants.FROM_ANDROID,
    val push: PushBody? = null
)
