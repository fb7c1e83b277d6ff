package app.units

import app.format.DistanceFormatter

/** The service's distance (kilometres) as the detail shows it. */
object DistanceConverter {
    fun convert(km: Float): String = DistanceFormatter.format(km)
}
