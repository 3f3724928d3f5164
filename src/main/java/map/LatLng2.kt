/*
 * Represents an immutable latitude and longitude pair that can be cloned and passed through
 * Android Parcels. writeToParcel writes latitude and then longitude, and LatLngCreator reads them
 * back in that same order, so the two must change together.
 */
package map

import android.os.Parcel
import android.os.Parcelable

class LatLng2(val latitude: Double, val longitude: Double) : Parcelable, Cloneable {

    public override fun clone(): Any = LatLng2(latitude, longitude)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(latitude)
        writeDouble(longitude)
    }

    override fun toString(): String = "LatLng(latitude=$latitude, longitude=$longitude)"

    class LatLngCreator: Parcelable.Creator<LatLng2> {
        override fun createFromParcel(parcel: Parcel): LatLng2 {
            return LatLng2(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<out LatLng2?> {
            return arrayOfNulls<LatLng2>(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = LatLngCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLng2) return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }
}
