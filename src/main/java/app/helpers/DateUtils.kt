package app.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /** The present moment as a calendar of the device's time zone. */
    fun now(): Calendar = Calendar.getInstance()

    /** A moment in milliseconds written in a pattern (the device's time zone). */
    fun formatTimestamp(pattern: String, millis: Long): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** The date written in one pattern, written in another (the app's locale); as given when unreadable. */
    fun reformatDate(date: String, from: String, to: String): String = try {
        val parser = SimpleDateFormat(from, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        SimpleDateFormat(to, Locale.getDefault()).format(parser.parse(date)!!)
    } catch (e: Exception) {
        date
    }
}
