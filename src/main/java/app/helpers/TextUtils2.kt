package app.helpers

import android.text.Html

/** Text helpers of the screens. */
object TextUtils2 {
    /** The plain text of an HTML string (resources keep markup such as <b>). */
    fun stripHtml(text: String): String = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim()

    /** An HTML string as styled text. */
    fun formatText(text: String): CharSequence = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}
