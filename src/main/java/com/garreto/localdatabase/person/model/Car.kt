/*
 * Immutable value pairing a car's category name, name and plate number.
 */
package com.garreto.localdatabase.person.model

data class Car(val cat_name: String,
        val name: String,
        val plate_no: String)
