/*
 * Parcelable pair of an optional id and name. The parcel constructor starts from the no-argument
 * defaults, then assigns id and name in the same order writeToParcel wrote them.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

data class CarModelCat(
    var id:String? = null,
    var name:String?=null
):Parcelable {
    /**
     * Either field may come back null, matching the nullable values that were written.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarModelCat> {
        override fun createFromParcel(parcel: Parcel): CarModelCat {
            return CarModelCat(parcel)
        }

        override fun newArray(size: Int): Array<CarModelCat?> {
            return arrayOfNulls(size)
        }
    }

}
