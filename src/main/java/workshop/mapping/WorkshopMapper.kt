package workshop.mapping

import com.evbeno.workshop.network.data.nodes.WorkshopResponse
import app.model.Direction
import app.model.Partner
import app.model.Schedule
import app.model.TimeRange
import app.model.Workshop

/**
 * Maps network workshop responses to app Workshop models without failing when nested objects are
 * absent.
 */
object WorkshopMapper {
    /**
     * Keeps input order and returns a new ArrayList; an empty input gives an empty list.
     */
    fun mapWorkshops(workshopList: List<WorkshopResponse>) : ArrayList<Workshop> {
        // An absent direction or partner becomes a default Direction() or Partner(), and absent
        // nested strings become empty strings.
        val workshops : ArrayList<Workshop> = workshopList.map { workshopResponse ->

            val workshop = Workshop(
                    workshopResponse.c() ,
                    workshopResponse.k() ,
                    workshopResponse.f() ,
                    workshopResponse.n() ,
                    workshopResponse.h() ,
                    workshopResponse.j(),
                    workshopResponse.e(),
                    workshopResponse.d()?.let { direction ->
                        Direction(
                            direction.c() ,
                            direction.d(),
                            direction.e()?.d() ?: ""
                        )
                    } ?: Direction(),
                    // A missing schedule still yields six empty time ranges
                    workshopResponse.g().let { timeHorario ->
                        Schedule(
                            TimeRange(timeHorario?.e()?.d()?:"", timeHorario?.e()?.c()?:""),
                            TimeRange(timeHorario?.f()?.d()?:"", timeHorario?.f()?.c()?:""),
                            TimeRange(timeHorario?.g()?.d()?:"", timeHorario?.g()?.c()?:""),
                            TimeRange(timeHorario?.h()?.d()?:"", timeHorario?.h()?.c()?:""),
                            TimeRange(timeHorario?.c()?.d()?:"", timeHorario?.c()?.c()?:""),
                            TimeRange(timeHorario?.d()?.d()?:"", timeHorario?.d()?.c()?:"")
                        )
                    },
                    workshopResponse.m()?.let { partnerResponse ->
                        Partner(
                            partnerResponse.e(),
                            partnerResponse.d(),
                            partnerResponse.c()
                        )
                    } ?: Partner()
            )
            workshop
        }.toCollection(ArrayList())

        return workshops
    }

}
