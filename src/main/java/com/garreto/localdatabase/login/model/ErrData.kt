/*
 * Carries an optional error reason; Token nests it as errdata.
 */
package com.garreto.localdatabase.login.model

data class ErrData(
    val reason: String?
)
