/*
 * Parcelable arrival location: an address, an optional city and district, and coordinates kept as
 * strings. The numeric getters parse the coordinate strings on each read. The parcel constructor
 * reads the five fields back in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

data class Arrive(
    var address: String = "",
    var city: String? = null,
    var latitude: String = "",
    var longitude: String = "",
    var district: String? = null
): Parcelable {

    /**
     * Falls back to 0.0 when the string is empty or not a number, e.g. "" or "abc" both give 0.0.
     */
    val latitude_2:Double get() = latitude.toDoubleOrNull()?:0.0
    val longitude_2:Double get() = longitude.toDoubleOrNull()?:0.0

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(district)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Arrive> {
        override fun createFromParcel(parcel: Parcel): Arrive {
            return Arrive(parcel)
        }

        override fun newArray(size: Int): Array<Arrive?> {
            return arrayOfNulls(size)
        }
    }
}
