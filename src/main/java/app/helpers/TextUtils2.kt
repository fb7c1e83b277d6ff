package app.helpers

import android.text.Html
import java.net.URL
import java.util.Locale
import kotlin.time.Duration

/** Text helpers of the screens. */
object TextUtils2 {
    /** The plain text of an HTML string (resources keep markup such as <b>). */
    fun stripHtml(text: String): String = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim()

    /** The text without any whitespace ("4111 1111" -> "41111111"). */
    fun removeWhitespace(text: String): String = text.replace(Regex("\\s"), "")

    /** The body of the HTML page at the address. */
    fun fetchHtmlBody(url: URL): String =
        url.readText().substringAfter("<body", "").substringAfter(">").substringBefore("</body>")

    /** The format filled with the value. */
    fun formatValue(value: Any?, format: String): String = String.format(format, value)

    /** A distance with its unit ("2,4" and "km" → "2,4 km"). */
    fun formatDistance(distance: String, unit: String): String = "$distance $unit"

    /** An HTML string as styled text. */
    fun formatText(text: String): CharSequence = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)

    /** The locale the app's texts and numbers are written in. */
    val locale: Locale get() = Locale.getDefault()

    fun locale(): Locale = locale

    /** Each word with its first letter in capitals: "january" → "January". */
    fun capitalizeWords(text: String): String =
        text.split(" ").joinToString(" ") { w -> w.replaceFirstChar { it.titlecase(locale) } }

    /** A duration as hours and minutes: 1.5 hours → "1h 30m". */
    fun formatDuration(duration: Duration): String =
        duration.toComponents { hours, minutes, _, _ -> "${hours}h ${minutes}m" }

    /** A number in a format (e.g. "%.2f"), with the app's locale. */
    fun formatNumber(value: Double, format: String): String = String.format(format, value)

    /** An amount without a zero decimal part ("12,00 €" → "12 €", "12,50 €" stays). */
    fun stripZeroDecimals(text: String): String = text.replace(Regex("[.,]00(?!\\d)"), "")
}
