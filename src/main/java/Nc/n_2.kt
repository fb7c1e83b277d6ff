package Nc

internal open class n_2 internal constructor() : m_2() {
    companion object {
        /**
         * Restricts the value to be included in the range from [minimumValue] to [maximumValue].
         * If value is less than minimum of the range, returns minimum.
         * If value is greater than maximum of the range, returns maximum.
         */
        @JvmStatic
        public fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
            // Written as !(min > max), so NaN bounds pass; a NaN value fails both checks below and
            // comes back unchanged.
            require(!(minimumValue > maximumValue)) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
            // For example, coerceIn(5.0, 0.0, 3.0) returns 3.0.
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Restricts the value to be included in the range from [minimumValue] to [maximumValue].
         * If value is less than minimum of the range, returns minimum.
         * If value is greater than maximum of the range, returns maximum.
         */
        @JvmStatic
        public fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
            // NaN is handled the same way as in the Double version.
            require(!(minimumValue > maximumValue)) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Restricts the value to be included in the range from [minimumValue] to [maximumValue].
         * If value is less than minimum of the range, returns minimum.
         * If value is greater than maximum of the range, returns maximum.
         */
        @JvmStatic
        public fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
            require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Returns a progression over the bounds of this range with a step of 2,
         * or -2 when the step of this range is not positive.
         */
        @JvmStatic
        public fun k_2.e(): h_2 {
            // Only the sign of c is kept, so a step of 5 also yields 2.
            return h_2(a, b, if (c > 0) 2 else -2)
        }

        /**
         * Restricts the value to the range from -(2^62 - 1) to 2^62 - 1.
         */
        @JvmStatic
        public fun d(value: Long): Long = when {
            // For example, Long.MAX_VALUE becomes 4611686018427387903, and values inside the bound
            // pass through.
            value < -4611686018427387903L -> -4611686018427387903L
            value > 4611686018427387903L -> 4611686018427387903L
            else -> value
        }

        /**
         * Returns the range from this value up to, but not including, [to].
         */
        @JvmStatic
        public infix fun Int.until(to: Int): k_2 {
            return when {
                // Here to - 1 would wrap to Int.MAX_VALUE, so k_2.f is returned instead; for
                // example, 0 until 3 gives k_2(0, 2, 1).
                to <= Int.MIN_VALUE -> k_2.f
                else -> k_2(this, to - 1, 1)
            }
        }
    }
}
