/*
 * Holds two nullable Boolean flags and sends them through an Android Parcel. Write and read use
 * the same field order, so each value returns to its own field.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

data class ScheduleCheck(
    var is_same: Boolean? = null,
    var is_add: Boolean? = null

) : Parcelable {
    /**
     * Reads in the same order as writeToParcel. A missing or non-Boolean value becomes null
     * through the safe cast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(is_same)
        parcel.writeValue(is_add)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleCheck> {
        override fun createFromParcel(parcel: Parcel): ScheduleCheck {
            return ScheduleCheck(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleCheck?> {
            return arrayOfNulls(size)
        }
    }
}
