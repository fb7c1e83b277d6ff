/*
 * Converts durations between DurationUnit values through their TimeUnit counterparts.
 */
package app.util.time

/**
 * Converts [Double] to given [targetUnit]
 */
fun Double.convertDouble(
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit,
): Double = targetUnit.timeUnit.convert(
    1L,
    sourceUnit.timeUnit,
).let voidClosure@{
    // A factor of 0 means the target is coarser; for example, seconds to minutes gives 0, so the
    // inverse factor of 60 is used as a divisor instead.
    if (it > 0)
        return this * it
    sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit).let {

        this / it

    }
}

/**
 * Converts [Long] to given [targetUnit]
 */
fun Long.convertLong(
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit,
) = targetUnit.timeUnit.convert(
    this,
    sourceUnit.timeUnit,
)
