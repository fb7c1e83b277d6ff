/*
 * Char range value where all ranges with a greater than b compare equal and hash to -1, like
 * EMPTY; others match when a and b both match.
 */
package Nc

class CharRange(start: Char, endInclusive: Char) : b_2(start, endInclusive) {
    override fun equals(other: Any?): Boolean =
        other is CharRange && (a > b && other.a > other.b ||
                a == other.a && b == other.b)

    override fun hashCode(): Int =
        if (a > b) -1
        else (a.code * 31 + b.code)

    override fun toString(): String = "$a..$b"

    companion object {
        val EMPTY = CharRange('\u0001', '\u0000')
    }
}
