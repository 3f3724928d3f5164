/*
 * Holds a temporary secret id, secret key and session token together.
 */
package com.garreto.cosbase

data class Credentials(val tmpSecretId: String,val tmpSecretKey: String,val sessionToken: String)
