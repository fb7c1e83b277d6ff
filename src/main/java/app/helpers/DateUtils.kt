package app.helpers

import java.text.DateFormatSymbols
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

    // statistics
    val locale: Locale get() = Locale.getDefault()

    fun locale(): Locale = locale

    /** The twelve month names, January first, in the app's locale as written alone ("january" in Spanish). */
    fun monthNames(): List<String> =
        (0 until 12).map { SimpleDateFormat("LLLL", locale).format(Calendar.getInstance().apply { set(2000, it, 1) }.time) }

    fun getAllMonthNames(): List<String> = monthNames()

    /** The name of a month, 0 for January. */
    fun monthName(index: Int): String = monthNames()[index]

    /** The position of a month's name (0 for January), -1 for any other text. */
    fun monthIndex(name: String): Int = monthNames().indexOf(name)

    /**
     * The years from a year-month ("2025-11") to this month, each with its months as unpadded
     * numbers: "2025" → ["11", "12"], "2026" → ["1", … up to this month].
     */
    fun getAllYearMonthSince(start: String): LinkedHashMap<String, List<String>> {
        val (y0, m0) = start.split("-").map { it.toInt() }
        val now = Calendar.getInstance()
        val y1 = now.get(Calendar.YEAR)
        val m1 = now.get(Calendar.MONTH) + 1
        val years = LinkedHashMap<String, List<String>>()
        for (y in y0..maxOf(y0, y1)) {
            val first = if (y == y0) m0 else 1
            val last = if (y == y1) maxOf(m1, first) else 12
            years[y.toString()] = (first..last).map { it.toString() }
        }
        return years
    }
}
