/*
 * Mutable start and end time strings, printed as "start - end".
 */
package app.model

data class TimeRange(
    var start: String = "",
    var end: String = ""
) {
    fun isClosed(): Boolean {
        // Closed means both ends hold the text "null", not Kotlin null.
        return start == "null" && end == "null"
    }

    override fun toString(): String {
        return "$start - $end"
    }
}
