package app.common

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.garreto.driver.R

/**
 * The date and time texts of the order and schedule cards. Times are epoch seconds, shown in the
 * device's time zone.
 */
object DateFormatter {
    /** When an itinerary page last closed after a save or a cancel (epoch ms): OrderRefreshEvent.trigger. */
    val startTime = androidx.compose.runtime.mutableStateOf(0L)

    private fun format(pattern: String, time: Long): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(time * 1000))

    /** 今天 or 明天 for those days, else the date, e.g. 03月08日. */
    fun formatDayLabel(context: Context, time: Long): String {
        val day = Calendar.getInstance().apply { timeInMillis = time * 1000 }
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        fun same(a: Calendar, b: Calendar) =
            a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        return when {
            same(day, today) -> context.getString(R.string.module_common_today)
            same(day, tomorrow) -> context.getString(R.string.module_common_tomorrow)
            else -> format("MM月dd日", time)
        }
    }

    /** The date, e.g. 03月08日 (the time follows in formatTime). */
    fun formatDate(context: Context, time: Long): String = format("MM月dd日 ", time)

    /** The time of day, e.g. 14:30. */
    fun formatTime(context: Context, time: Long): String = format("HH:mm", time)

    /** Date and time, e.g. 03-08 14:30. */
    fun formatDateTime(context: Context, time: Long): String = format("MM-dd HH:mm", time)

    /** The time of day, e.g. 14:30. */
    fun formatTimeRange(context: Context, time: Long): String = format("HH:mm", time)

    /** From the time to [minutes] later, e.g. 14:30-15:00 (no span: the time alone). */
    fun formatTimeSpan(context: Context, time: Long, minutes: Int): String =
        if (minutes <= 0) format("HH:mm", time)
        else context.getString(
            R.string.module_common_time_range_format, format("HH:mm", time), format("HH:mm", time + minutes * 60L)
        )

    /** The publish page's day and slot texts: a date (2026年03月08日) and, to parse, that date followed by 9时30分. */
    fun formatDate(date: java.util.Date): String = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date)

    /** Epoch seconds of a date followed by a time, e.g. 2026年03月08日9时30分 (the device's time zone). */
    fun parseTimestamp(text: String): Long = SimpleDateFormat("yyyy年MM月dd日H时m分", Locale.CHINA).parse(text)!!.time / 1000

    /** day:hour:minute in GMT+8 of epoch seconds (the lines' service hours are China time), e.g. 08:09:30. */
    fun formatTimestamp(time: Long): String =
        SimpleDateFormat("dd:HH:mm", Locale.CHINA).apply { timeZone = java.util.TimeZone.getTimeZone("GMT+8") }.format(Date(time * 1000))
}
