package app.model

import android.location.Location
import app.citas.CitasQueryBuilder

data class Workshop(
    val codigoTaller: String,
    val nombreTaller: String,
    val email: String,
    val telefono: String,
    val latitud: Double,
    val longitud: Double,
    val distance: String,
    val direccion: Direction,
    val horario: Horario,
    val partner: Partners,
): NamedItem(id = codigoTaller, name = nombreTaller) {
    /**
     * Dada una location con la posición que se considera actual devuelve la distancia desde dicha
     * localización hasta el taller en kilómetros
     */
    fun distanceFrom(myLocation: Location): String {
        // The provider string only labels this Location; only the coordinates affect the distance.
        val workshopLocation = Location("workshopLocation")
        workshopLocation.latitude = latitud
        workshopLocation.longitude = longitud
        // distanceTo gives metres as a Float.
        val meters = myLocation.distanceTo(workshopLocation)
        // Converts to kilometres before formatting, e.g. 2500 m gives 2.5.
        return CitasQueryBuilder.formatOneDecimal(meters/1000)
    }
}
