/*
 * Holds the outcome of one route calculation: an error code, the produced route ids, the
 * calculation type and optional error texts. Because routeId is an IntArray, equals and hashCode
 * are overridden to compare the array's elements rather than its identity, and toString prints the
 * elements.
 */
package map

import java.util.Arrays

data class CalcRouteResult(
    val errorCode: Int,
    val routeId: IntArray?,
    val calcRouteType: Int,
    val errorDetail: String?,
    val errorDescription: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CalcRouteResult

        if (errorCode != other.errorCode) return false
        // A null routeId matches only another null routeId, and it hashes as 0, which keeps
        // hashCode consistent with equals.
        if (routeId != null) {
            if (other.routeId == null) return false
            if (!routeId.contentEquals(other.routeId)) return false
        } else if (other.routeId != null) return false
        if (calcRouteType != other.calcRouteType) return false
        if (errorDetail != other.errorDetail) return false
        if (errorDescription != other.errorDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode
        result = 31 * result + (routeId?.contentHashCode() ?: 0)
        result = 31 * result + calcRouteType
        result = 31 * result + (errorDetail?.hashCode() ?: 0)
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MapCalcRouteResult(errorCode=$errorCode, routeId=${Arrays.toString(routeId)}, " +
                "calcRouteType=$calcRouteType, errorDetail=$errorDetail, errorDescription=$errorDescription)"
    }
}
