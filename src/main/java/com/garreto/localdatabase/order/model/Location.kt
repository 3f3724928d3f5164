/*
 * An order address made of an arrival part and a departure part, which both default to empty
 * objects. They are written and read as nested Parcelables, arrive first and then depart.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 订单 地址
 */
data class Location(
    var arrive: Arrive = Arrive(),
    var depart: Depart = Depart()
) : Parcelable {
    /**
     * readParcelable gives null only if null was written, which the non-null fields prevent, so !!
     * throws if that ever happens.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Arrive::class.java.classLoader)!!,
        parcel.readParcelable(Depart::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(arrive, flags)
        parcel.writeParcelable(depart, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
