package app.helpers

import android.text.Html
import java.net.URL
import java.util.Locale

/** Text helpers of the screens. */
object TextUtils2 {
    /** The plain text of an HTML string (resources keep markup such as <b>). */
    fun stripHtml(text: String): String = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim()

    /** The body of the HTML page at the address. */
    fun fetchHtmlBody(url: URL): String =
        url.readText().substringAfter("<body", "").substringAfter(">").substringBefore("</body>")

    /** The format filled with the value. */
    fun formatValue(value: Any?, format: String): String = String.format(format, value)

    /** A distance with its unit ("2,4" and "km" → "2,4 km"). */
    fun formatDistance(distance: String, unit: String): String = "$distance $unit"

    /** An HTML string as styled text. */
    fun formatText(text: String): CharSequence = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)

    /** The app's locale, for numbers written on screen. */
    fun locale(): Locale = Locale.getDefault()

    /** The text with the first letter of each word in upper case. */
    fun capitalizeWords(text: String): String =
        text.split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(locale()) } }
}
