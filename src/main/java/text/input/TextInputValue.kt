/*
 * Pairs annotated text with a selection kept inside the text's bounds. Equality, hashing and the
 * string form depend only on text and selection.
 */
package text.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange

class TextInputValue(
    val text: AnnotatedString,
    selection: TextRange,
) {
    val selection: TextRange

    init {
        val length = text.text.length
        val start = selection.start
        // Each end is clamped separately to 0..length. For example, with length 5, (-2, 9) becomes
        // (0, 5), and a reversed range keeps its order.
        val clampedStart = start.coerceIn(0, length)
        val end = selection.end
        val clampedEnd = end.coerceIn(0, length)
        // The given selection is reused unchanged when both ends were already in range.
        this.selection =
            if (clampedStart != start || clampedEnd != end) TextRange(clampedStart, clampedEnd)
            else selection
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextInputValue) return false
        return selection == other.selection &&
            text == other.text
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        result = 31 * result + 0
        return result
    }

    override fun toString(): String {
        return "TextFieldValue(" +
            "text='$text', " +
            "selection=$selection, " +
            "composition=${null})"
    }

    companion object
}
