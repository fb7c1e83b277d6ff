/*
 * Keeps a 2D offset in one packed Long. Zero, Infinite and the NaN-based Unspecified sentinel are
 * its predefined values. The getters, and therefore plus, refuse to read Unspecified.
 */
package ui.geometry

import com.google.common.util.concurrent.e_2
import com.google.firebase.b_2

inline class Offset(val packedValue: Long) {

    val dx: Float
        get() {
            // Reading dx or dy of Unspecified throws IllegalStateException with this message.
            check(packedValue != Unspecified.packedValue) { "Offset is unspecified" }
            return unpackFloat1(packedValue)
        }

    val dy: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Offset is unspecified" }
            return unpackFloat2(packedValue)
        }

    /**
     * The inline-class comparison here compares packedValue.
     */
    override fun toString(): String = if (this != Offset.Unspecified) printToString(packedValue) else "Offset.Unspecified"

    companion object {
        val Zero: Offset = Offset(b_2.b(0f, 0f))

        val Infinite: Offset = Offset(b_2.b(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY))

        val Unspecified: Offset = Offset(b_2.b(Float.NaN, Float.NaN))
    }

    /**
     * Since this reads dx and dy, adding Unspecified on either side throws, and adding Infinite to
     * a finite offset stays infinite.
     */
    operator fun plus(other: Offset): Offset {
        return Offset(b_2.b(dx + other.dx, dy + other.dy))
    }
}

private fun printToString(packedValue: Long): String {
    return if (packedValue != Offset.Unspecified.packedValue) {
        "Offset(${e_2.s(unpackFloat1(packedValue))}, ${e_2.s(unpackFloat2(packedValue))})"
    } else {
        "Offset.Unspecified"
    }
}
