/*
 * Converts network workshop responses into app Workshop models one to one, keeping list order, and
 * fills in default values wherever a nested part of a response is missing.
 */
package workshop.mapping

import com.evbeno.workshop.network.data.nodes.WorkshopResponse
import app.model.Direction
import app.model.Partners
import app.model.Horario
import app.model.TimeRange
import app.model.Workshop

object WorkshopMapper {
    fun mapWorkshops(workshopList: List<WorkshopResponse>) : ArrayList<Workshop> {
        // An empty input list gives an empty ArrayList; the mapped list is copied into a new
        // ArrayList because the return type requires that class.
        val workshops : ArrayList<Workshop> = workshopList.map { workshopResponse ->

            val workshop = Workshop(
                    workshopResponse.code ,
                    workshopResponse.name ,
                    workshopResponse.email ,
                    workshopResponse.phone ,
                    workshopResponse.latitude ,
                    workshopResponse.longitude,
                    workshopResponse.distance,
                    workshopResponse.direction?.let { direction ->
                        Direction(
                            direction.street ,
                            direction.postalCode,
                            direction.city?.nombre ?: ""
                        )
                    } ?: Direction(),
                    // A missing schedule still yields six empty time ranges
                    workshopResponse.schedule.let { timeHorario ->
                        Horario(
                            TimeRange(timeHorario?.laboralAM?.inicio?:"", timeHorario?.laboralAM?.final?:""),
                            TimeRange(timeHorario?.laboralPM?.inicio?:"", timeHorario?.laboralPM?.final?:""),
                            TimeRange(timeHorario?.sabadoAM?.inicio?:"", timeHorario?.sabadoAM?.final?:""),
                            TimeRange(timeHorario?.sabadoPM?.inicio?:"", timeHorario?.sabadoPM?.final?:""),
                            TimeRange(timeHorario?.festivoAM?.inicio?:"", timeHorario?.festivoAM?.final?:""),
                            TimeRange(timeHorario?.festivoPM?.inicio?:"", timeHorario?.festivoPM?.final?:"")
                        )
                    },
                    workshopResponse.partners?.let { partnerResponse ->
                        Partners(
                            partnerResponse.nombre,
                            partnerResponse.logo,
                            partnerResponse.logo
                        )
                    } ?: Partners()
            )
            // Each lambda returns the Workshop it built. A null direction becomes Direction(), a
            // direction without a city gets an empty city name, and null partners become
            // Partners().
            workshop
        }.toCollection(ArrayList())

        // The caller receives a new list, so adding or removing items does not change
        // workshopList.
        return workshops
    }

}
