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

    /** The index (0 is January) of a month's name, whatever its case; -1 when it names no month. */
    fun monthIndex(name: String): Int = monthNames().indexOfFirst { it.equals(name, true) }

    /**
     * The months from a first date ("yyyy-MM…") to now, by year: each year's months as numbers
     * ("1" to "12"), the years in order.
     */
    fun parseMonthsByYear(firstDate: String): LinkedHashMap<String, List<String>> {
        val first = SimpleDateFormat("yyyy-MM", Locale.US).parse(firstDate.take(7))!!
        val month = Calendar.getInstance().apply { time = first }
        val today = now()
        val monthsByYear = linkedMapOf<String, List<String>>()
        while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) <= today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH)) {
            val year = month.get(Calendar.YEAR).toString()
            monthsByYear[year] = monthsByYear.getOrDefault(year, emptyList()) + (month.get(Calendar.MONTH) + 1).toString()
            month.add(Calendar.MONTH, 1)
        }
        return monthsByYear
    }
}
