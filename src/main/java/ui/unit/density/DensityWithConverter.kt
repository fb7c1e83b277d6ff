/*
 * A Density variant that converts sp through its fixed converter after the same Sp check, ignoring
 * fontScale and the non-linear scaling flag.
 */
package ui.unit.density

import fontscale.Converter

internal data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: Converter
) : Density {

    override fun toPx(sp: Long): Float {
        if (TextUnitUtils.getUnitTypeValue(sp) != TextUnitType.Sp) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        return converter.convert(TextUnitUtils.getUnitFloatValue(sp))
    }
}
