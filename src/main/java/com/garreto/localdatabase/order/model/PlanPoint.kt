/*
 * Pairs a nullable batch_num with a nullable array of point strings and makes the pair Parcelable
 * through a CREATOR companion.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

data class PlanPoint(
    val batch_num: String?,
    val point: Array<String>?
) : Parcelable {
    /**
     * Reads the string first and then the string array, the same order writeToParcel uses. A null
     * array written by writeStringArray comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArray()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(batch_num)
        parcel.writeStringArray(point)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanPoint> {
        override fun createFromParcel(parcel: Parcel): PlanPoint {
            return PlanPoint(parcel)
        }

        override fun newArray(size: Int): Array<PlanPoint?> {
            return arrayOfNulls(size)
        }
    }
}
