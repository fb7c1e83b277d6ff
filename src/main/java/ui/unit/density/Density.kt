/*
 * Converts dp, packed sp and packed DpSize values to pixels using density and fontScale. Packed sp
 * values must carry the Sp unit type, or the conversion throws IllegalStateException.
 */
package ui.unit.density

import fontscale.FontScaleConverters
import ui.geometry.Size2
import ui.geometry.size.SizeUtils

interface Density
{
    val density: Float
    val fontScale: Float

    fun dpToPx(dp: Float): Float = density * dp

    fun toPx(sp: Long): Float
    {
        if (TextUnitUtils.getUnitTypeValue(sp) != TextUnitType.Sp) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        // At or above minScale, with non-linear scaling enabled, a converter for this fontScale
        // maps the value if converterFor returns one. Otherwise the result is linear, e.g.
        // fontScale 1.5 × 10sp = 15.
        if (fontScale >= FontScaleConverters.minScale && !FontScaleFlags.nonLinearScalingDisabled.value)
        {
            val converter = FontScaleConverters.converterFor(fontScale)
            val value = TextUnitUtils.getUnitFloatValue(sp)
            return if (converter == null) fontScale * value else converter.convert(value)
        }
        return fontScale * TextUnitUtils.getUnitFloatValue(sp)
    }

    fun toDpSize(dpSize: DpSize): Size2
    {
        return if (dpSize != DpSize.Unspecified) {
            if (dpSize == DpSize.Unspecified) throw IllegalStateException("DpSize is unspecified")
            // Width comes from the high 32 bits and height from the low 32 bits of packedValue,
            // each read as float bits and scaled by density.
            val width = dpToPx(Float.fromBits((dpSize.packedValue shr 32).toInt()))
            if (dpSize == DpSize.Unspecified) throw IllegalStateException("DpSize is unspecified")
            SizeUtils.size(width, dpToPx(Float.fromBits((dpSize.packedValue and 0xffffffffL).toInt())))
        } else Size2.Unspecified
    }

    fun toDp(sp: Long): Float
    {
        if (TextUnitUtils.getUnitTypeValue(sp) != TextUnitType.Sp) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        return dpToPx(toPx(sp))
    }
}
