/*
 * Pairs two required Agreement entries: the privacy agreement and srv.
 */
package com.garreto.localdatabase.login.model

data class PrivacyAgreements constructor(
        val privacy: Agreement,
        val srv: Agreement
)
