/*
 * A date whose year may be unknown, ordered with unknown years first. When both years are missing,
 * or both years are equal, dates compare by month and then day.
 */
package app.datepicker

data class PickDate(var year: Int?, var month: Int, var day: Int) :Comparable<PickDate> {

    /**
     * Returns raw differences rather than -1, 0 or 1: (2020,5,1) against (2021,1,1) gives -1, and
     * months 3 against 7 gives -4.
     */
    override fun compareTo(other: PickDate): Int {

        val year = this.year
        if (year == null)
            return if (other.year != null)  -1
            else {
              val diffOfMonth= this.month - other.month
                if (diffOfMonth != 0) diffOfMonth
                else this.day - other.day
            }

        other.year?.let {
            if (year - it != 0) return year - it
        } ?: return 1

        val diffOfMonth= this.month - other.month
        return if (diffOfMonth != 0) diffOfMonth
        else this.day - other.day
    }
}
