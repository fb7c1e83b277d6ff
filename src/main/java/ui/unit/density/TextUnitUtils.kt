package ui.unit.density

internal object TextUnitUtils
{
    // The array index equals the type bits: Sp is 1 and Em is 2, and any value above 2 throws out
    // of bounds.
    val textUnitTypes = arrayOf(
        TextUnitType(0L),
        TextUnitType.Sp,
        TextUnitType.Em)

    // Bits 32..39 of a packed text unit select its unit type
    fun getUnitTypeValue(textUnit: Long) = textUnitTypes[(textUnit and 0xFF00000000 shr 32).toInt()]

    // The low 32 bits hold the float value
    fun getUnitFloatValue(textUnit: Long) = Float.fromBits((textUnit and 0x00000000FFFFFFFF).toInt())
}
