/*
 * Keeps a width and height in one Long packed by packSize. Reading either value from Unspecified,
 * which is built from NaN, throws IllegalStateException.
 */
package ui.geometry

import sizes.packSize

inline class Size2(val packedValue: Long) {
    val width: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Size is unspecified" }
            return unpackFloat1(packedValue)
        }

    val height: Float
        get() {
            check(packedValue != Unspecified.packedValue) { "Size is unspecified" }
            return unpackFloat2(packedValue)
        }

    companion object {

        val Zero: Size2 = Size2(packSize(0f, 0f))

        /**
         * Any size built from this NaN pair fails the checks in both getters.
         */
        val Unspecified: Size2 = Size2(packSize(Float.NaN, Float.NaN))


    }
}
