/*
 * Describes one agreement document by version string, numeric version code, URL and name.
 */
package com.garreto.localdatabase.login.model

data class Agreement constructor(
    val version: String,
    val version_code: Int,
    val url: String,
    val name: String
)
