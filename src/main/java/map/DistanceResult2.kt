/*
 * Pairs a distance with a duration, as returned by MapController.calcDistance, and gives the pair
 * value equality.
 */
package map

class DistanceResult2(val distance: Float, val duration: Float) {
    override fun toString(): String {
        return "YcDistanceResult(distance=$distance, duration=$duration)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DistanceResult2) return false

        if (distance != other.distance) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Combines the two field hashes as 31 times distance's hash plus duration's hash, so it covers
     * the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = distance.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }
}
