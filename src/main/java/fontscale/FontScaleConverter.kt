package fontscale

import java.util.Arrays
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * Defines a conversion between sp and dp as a piecewise linear function.
 *
 * It is specified by a list of "anchor" points from the [fromSpValues] and their corresponding
 * [toDpValues] partners. Negative inputs are looked up by their absolute value and get their
 * sign back afterwards. Inputs beyond the last anchor point are scaled by the ratio of the
 * last pair of values.
 *
 * The [fromSpValues] must ascend, since they are searched with a binary search.
 */
class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray
) :
    Converter {
    /**
     * Both arrays are read at the same index and at their last index, so they must match in length
     * and hold at least one pair.
     */
    init {
        require(!(fromSpValues.size != toDpValues.size || fromSpValues.size == 0)) { "Array lengths must match and be nonzero" }
    }

    override fun convert(fromSp: Float): Float {
        val fromSpAbs = abs(fromSp)
        /** Sign of fromSp, applied again to the result.  */
        val posNegFactor = sign(fromSp)
        // Gives the index on an exact match, otherwise -(insertion point) - 1; for anchors [8, 10]
        // and input 9 that is -2.
        val inputIndex = Arrays.binarySearch(fromSpValues, fromSpAbs)
        val toDp: Float
        if (inputIndex >= 0) {
            toDp = posNegFactor * toDpValues[inputIndex]
        } else {
            //negate and subtract one to get proper index.
            val fromSpIndex = -inputIndex - 1
            val prevIndex = fromSpIndex - 1
            // Past the last anchor: with last pair 10 → 11, input 20 gives 11 / 10 * 20 = 22.
            // Multiplying by the signed fromSp keeps the sign.
            if (prevIndex >= fromSpValues.size - 1) {
                //pass through
                toDp =
                    if (fromSpValues[fromSpValues.size - 1] == 0f) 0f else toDpValues[fromSpValues.size - 1] / fromSpValues[fromSpValues.size - 1] * fromSp
            } else {
                val prevFromSp: Float
                val nextFromSp: Float
                val prevToDp: Float
                val nextToDp: Float
                // Below the first anchor the line starts at (0, 0): first pair 8 → 12 and input 4
                // give 6.
                if (prevIndex == -1) {
                    // handle the edge case where the first value needs to do the mapping but
                    // there was no previous value.
                    prevFromSp = 0f
                    prevToDp = 0f
                    nextFromSp = fromSpValues[0]
                    nextToDp = toDpValues[0]
                } else {
                    prevFromSp = fromSpValues[prevIndex]
                    nextFromSp = fromSpValues[fromSpIndex]
                    prevToDp = toDpValues[prevIndex]
                    nextToDp = toDpValues[fromSpIndex]
                }
                val range = nextFromSp - prevFromSp
                // Distance of the input from the previous anchor point.
                val sp = fromSpAbs - prevFromSp
                // Equal neighbouring anchors would divide by zero, so the ratio falls back to 0.
                // Between 8 → 8 and 10 → 11, input 9 gives ratio 0.5 and 9.5.
                val ratio = if (prevFromSp == nextFromSp) 0f else sp / range
                val clampedRatio = max(0f, min(1f, ratio))
                val interpolated = clampedRatio * (nextToDp - prevToDp) + prevToDp
                toDp = posNegFactor * interpolated
            }
        }
        return toDp
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is FontScaleConverter) {
            return false
        }
        val that: FontScaleConverter = other
        return Arrays.equals(fromSpValues, that.fromSpValues)
                && Arrays.equals(toDpValues, that.toDpValues)
    }

    override fun hashCode(): Int {
        return 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + fromSpValues.contentToString() +
                ", toDpValues=" + toDpValues.contentToString() +
                '}'
    }

    companion object {
    }
}
