package app.helpers

import java.util.Calendar

/** Times of day written from milliseconds. */
object DateRangeUtils {
    /** A moment in milliseconds written in a pattern (the device's time zone), e.g. "HH:mm". */
    fun formatMillis(pattern: String, millis: Long): String = DateUtils.formatTimestamp(pattern, millis)

    /**
     * From the start of a day (monthIndex 0 is January) to the end of that day when oneDay, else to
     * the end of its month; in milliseconds, in the device's time zone.
     */
    fun monthRange(day: Int, monthIndex: Int, year: Int, oneDay: Boolean): Pair<Long, Long> {
        val start = Calendar.getInstance().apply { clear(); set(year, monthIndex, day) }
        val end = (start.clone() as Calendar).apply {
            if (oneDay) add(Calendar.DAY_OF_MONTH, 1) else { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        }
        return Pair(start.timeInMillis, end.timeInMillis - 1)
    }
}
