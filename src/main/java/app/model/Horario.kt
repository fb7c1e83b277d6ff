/*
 * Opening hours as morning and afternoon ranges for weekdays, Saturdays and holidays, plus
 * free-text notes.
 */
package app.model

data class Horario(
    val laboralAM: TimeRange? = null,
    val laboralPM: TimeRange? = null,
    val sabadoAM: TimeRange? = null,
    val sabadoPM: TimeRange? = null,
    val festivoAM: TimeRange? = null,
    val festivoPM: TimeRange? = null,
    val observaciones: String = ""
) {
    /**
     * A null weekday range makes the comparison false, so missing data counts as open.
     */
    fun isWeekdayClosed(): Boolean {
        return laboralAM?.isClosed() == true && laboralPM?.isClosed() == true
    }
}
