/*
 * Holds one flight's number and its planned, expected and actual arrival and departure times as
 * nullable Long values, and makes them Parcelable. writeToParcel writes the seven fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, must read them back in exactly
 * that order.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

data class FlightInfo(
    var flightNumber: String? = null,// 航班号
    var planArrTime: Long? = null,// 计划到达时间
    var expectArrTime: Long? = null,// 预计到达时间
    var actualArrTime: Long? = null,// 实际到达时间
    var planDepTime: Long? = null,// 计划出发时间
    var expectDepTime: Long? = null,// 预计出发时间
    var actualDepTime: Long? = null// 实际出发时间
) : Parcelable {
    /**
     * Each time is read with readValue, so a null written by writeValue comes back as null rather
     * than zero, and the as? Long cast gives null for any other value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flightNumber)
        parcel.writeValue(planArrTime)
        parcel.writeValue(expectArrTime)
        parcel.writeValue(actualArrTime)
        parcel.writeValue(planDepTime)
        parcel.writeValue(expectDepTime)
        parcel.writeValue(actualDepTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlightInfo> {
        override fun createFromParcel(parcel: Parcel): FlightInfo {
            return FlightInfo(parcel)
        }

        override fun newArray(size: Int): Array<FlightInfo?> {
            return arrayOfNulls(size)
        }
    }
}
