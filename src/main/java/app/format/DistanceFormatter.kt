package app.format

import app.citas.CitasQueryBuilder

/** A distance in kilometres with one decimal, in the app's language (3.14 → "3.1" / "3,1"). */
object DistanceFormatter {
    fun format(km: Float): String = CitasQueryBuilder.formatOneDecimal(km)
}
