/*
 * Holds an optional mobile string and makes it Parcelable, so it can travel inside an Android
 * Parcel.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

data class Virtual(
    val mobile: String? = null
): Parcelable {
    /**
     * Reads the field back in the order writeToParcel wrote it; a null mobile comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Virtual> {
        override fun createFromParcel(parcel: Parcel): Virtual {
            return Virtual(parcel)
        }

        override fun newArray(size: Int): Array<Virtual?> {
            return arrayOfNulls(size)
        }
    }
}
