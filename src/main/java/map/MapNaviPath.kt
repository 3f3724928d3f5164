/*
 * Describes one computed navigation route: its id, total length and time, labels, a list of points
 * and its toll cost.
 */
package map

data class MapNaviPath(
        val routeId: Int,
        val allLength: Int,
        val allTime: Int,
        val labels: String?,
        val lightList: List<LatLng2>?,
        val tollCost: Int
) {
    /**
     * Mixes every field with the usual 31 multiplier, with null labels or lightList counting as 0;
     * equals stays the data-class default over the same fields.
     */
    override fun hashCode(): Int {
        var result = routeId
        result = 31 * result + allLength
        result = 31 * result + allTime
        result = 31 * result + (labels?.hashCode() ?: 0)
        result = 31 * result + (lightList?.hashCode() ?: 0)
        result = 31 * result + tollCost
        return result
    }
}
