/*
 * Holds a date picker's range, suffixes, selection, and a current date that starts at today.
 */
package app.datepicker

import java.util.Calendar

class DatePickerConfig(
    var range: IntRange?,
    var yearSuffix: String?,
    var monthSuffix: String?,
    var daySuffix: String?
) {
    var selection: IntRange? = null
    var year =Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from zero, so adding one gives months 1 to 12.
     */
    var month =Calendar.getInstance().get(Calendar.MONTH) + 1
    var day =Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
}
