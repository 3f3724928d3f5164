/*
 * Immutable record of a person's name and mobile plus one Car.
 */
package com.garreto.localdatabase.person.model

data class PersonBean(val name: String, val mobile: String, val online_car: Car)
