/*
 * Carries three optional lists of PlanPoint (whole trip, departure leg, arrival leg) and makes
 * them Parcelable. The lists are written and read as typed lists in the order all, depart, arrive,
 * and both sides must keep that order.
 */
package com.garreto.localdatabase.order.model

import android.os.Parcel
import android.os.Parcelable

data class InListSchedulePlanning(
    val all_sort: List<PlanPoint>?,// 全程
    val depart_sort: List<PlanPoint>?,// 出发
    val arrive_sort: List<PlanPoint>?// 到达
) : Parcelable {
    /**
     * createTypedArrayList gives null where writeTypedList was passed null, so a null list stays
     * null after the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(PlanPoint.CREATOR),
        parcel.createTypedArrayList(PlanPoint.CREATOR),
        parcel.createTypedArrayList(PlanPoint.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(all_sort)
        parcel.writeTypedList(depart_sort)
        parcel.writeTypedList(arrive_sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InListSchedulePlanning> {
        override fun createFromParcel(parcel: Parcel): InListSchedulePlanning {
            return InListSchedulePlanning(parcel)
        }

        override fun newArray(size: Int): Array<InListSchedulePlanning?> {
            return arrayOfNulls(size)
        }
    }
}
