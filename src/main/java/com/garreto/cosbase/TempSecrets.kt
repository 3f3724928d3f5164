/*
 * Pairs a set of Credentials with their start and expiry times.
 */
package com.garreto.cosbase

data class TempSecrets(val startTime: Long, val expiredTime: Long, val credentials: Credentials)
