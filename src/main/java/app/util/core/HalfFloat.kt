package app.util.core

/**
 * Converts between 16-bit half floats (1 sign, 5 exponent and 10 mantissa bits) and Float bits.
 * The exponent bias moves by 112 (127 - 15).
 */
internal object HalfFloat {
    const val HALF = 1.0f / (1 shl 1)

    @JvmStatic
    fun halfToFloat(half: Short): Float {
        val bits = half.toInt()
        val sign = (bits and 32768) shl 16
        var exponent = (bits and 65535) ushr 10 and 31
        val mantissa = bits and 1023
        var outMantissa = mantissa shl 13
        // A half exponent of 0 with a zero mantissa stays a signed zero.
        if (exponent == 0) {
            if (mantissa != 0) {
                // Subnormal: put the mantissa under the exponent of HALF, then take HALF away again
                val value = Float.fromBits(mantissa + 1056964608) - HALF
                return if (sign != 0) {
                    -value
                } else {
                    value
                }
            }
            exponent = 0
        } else if (exponent == 31) {
            exponent = 255
            if (outMantissa != 0) {
                outMantissa = outMantissa or 4194304
            }
        } else {
            // Example: a half exponent of 15 (1.0) becomes 127.
            exponent += 112
        }
        return Float.fromBits(sign or (exponent shl 23) or outMantissa)
    }

    @JvmStatic
    fun floatToHalf(f: Float): Short {
        val result: Int
        val bits = f.toRawBits()
        val sign = bits ushr 31 shl 15
        val exponent = bits ushr 23 and 255
        val mantissa = bits and 8388607
        var outExponent = 31
        // Float exponent 255 (infinity or NaN) takes the else branch below, where any NaN gets
        // mantissa 512 so it never turns into infinity.
        if (exponent != 255) {
            val rebiased = exponent - 112
            result = if (rebiased >= 31) {
                sign or (31 shl 10) or 0
            } else if (rebiased <= 0) {
                var outMantissa = 0
                // Below -10 even the top bit shifts out, so the result is a signed zero.
                if (rebiased >= -10) {
                    // Restores the implicit leading bit before shifting. At rebiased 0 it shifts
                    // by 1, and at -10 by 11.
                    val shifted = (8388608 or mantissa) shr (1 - rebiased)
                    // Rounds half up on the 13 dropped bits.
                    val rounded = if (shifted and 4096 != 0) {
                        shifted + 8192
                    } else {
                        shifted
                    }
                    outMantissa = rounded shr 13
                }
                outExponent = 0
                sign or (outExponent shl 10) or outMantissa
            } else {
                val outMantissa = mantissa shr 13
                if (mantissa and 4096 != 0) {
                    // Rounding up may carry into the exponent
                    return ((((rebiased shl 10) or outMantissa) + 1) or sign).toShort()
                }
                outExponent = rebiased
                sign or (outExponent shl 10) or outMantissa
            }
        } else {
            var outMantissa = 0
            if (mantissa != 0) {
                outMantissa = 512
            }
            result = sign or (outExponent shl 10) or outMantissa
        }
        return result.toShort()
    }
}
