/*
 * Carries optional order extras and implements Parcelable: the fields are written in a fixed
 * sequence, and the secondary constructor, called from CREATOR, reads them back in that same
 * sequence.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

data class Extend (
    var channel_name: String? = null,
    var flightInfo: FlightInfo?=null,
    var location: Location=Location(),
    var is_driver_rob : Int?=0,
    var time_range : Int ?= null
) : Parcelable {

    // Reads the fields in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(FlightInfo::class.java.classLoader),
        parcel.readParcelable<Location>(Location::class.java.classLoader)!!,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel_name)
        parcel.writeParcelable(flightInfo, flags)
        // The reader applies !! to this value, which holds because location is non-nullable.
        parcel.writeParcelable(location, flags)
        // writeValue keeps nulls for these nullable Ints, and as? Int on read returns them as
        // null.
        parcel.writeValue(is_driver_rob)
        parcel.writeValue(time_range)
    }

    /**
     * Zero marks that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Extend> {
        override fun createFromParcel(parcel: Parcel): Extend {
            return Extend(parcel)
        }

        override fun newArray(size: Int): Array<Extend?> {
            return arrayOfNulls(size)
        }
    }
}
