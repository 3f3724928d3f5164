package com.garreto.localdatabase.person.model

/**
 *  from return Android = 7
 */
data class LogoutBody(val from: Int = PersonConstants.FROM_ANDROID)
