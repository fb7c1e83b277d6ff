package app.helpers

/** Times of day written from milliseconds. */
object DateRangeUtils {
    /** A moment in milliseconds written in a pattern (the device's time zone), e.g. "HH:mm". */
    fun formatMillis(pattern: String, millis: Long): String = DateUtils.formatTimestamp(pattern, millis)
}
