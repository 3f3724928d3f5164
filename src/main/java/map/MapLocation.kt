/*
 * Holds one location fix with an optional place name; toLatLng drops the name to give plain map
 * coordinates.
 */
package map

data class MapLocation @JvmOverloads constructor(
    val latitude: Double,
    var longitude: Double,
    var poiName: String = ""
) {

    override fun toString(): String {
        return "MapLocation(latitude=$latitude, longitude=$longitude, poiName=$poiName)"
    }

    fun toLatLng() = LatLng2(latitude, longitude)
}
