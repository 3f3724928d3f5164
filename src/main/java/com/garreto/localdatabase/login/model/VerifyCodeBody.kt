/*
 * Request payload holding a single mobile number string.
 */
package com.garreto.localdatabase.login.model

data class VerifyCodeBody(
    val mobile: String
)
