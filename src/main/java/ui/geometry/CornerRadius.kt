/*
 * Keeps a corner radius's x and y values together in one Long inside an inline class; the getters
 * read each value back with unpackFloat1 and unpackFloat2.
 */
package ui.geometry

import com.google.common.util.concurrent.e_2

inline class CornerRadius(val packedValue: Long) {

    val x: Float
        get() = unpackFloat1(packedValue)

    val y: Float
        get() = unpackFloat2(packedValue)

    override fun toString(): String = formatCornerRadius(packedValue)

    companion object {
        val Zero: CornerRadius = CornerRadius(pack(0.0f, 0.0f))
    }
}

/**
 * Equal x and y print the single-value circular form; for example, 4 and 4 give circular, while 4
 * and 2 give elliptical.
 */
private fun formatCornerRadius(packedValue: Long): String {
    return if (unpackFloat1(packedValue) == unpackFloat2(packedValue)) {
        "CornerRadius.circular(${e_2.s(unpackFloat1(packedValue))})"
    } else {
        "CornerRadius.elliptical(${e_2.s(unpackFloat1(packedValue))}, " + "${e_2.s(unpackFloat2(packedValue))})"
    }
}
