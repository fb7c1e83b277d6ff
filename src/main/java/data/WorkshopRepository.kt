package data

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.model.Workshop

/** The workshop view model's way to the appointments service; each answer comes wrapped in a Result. */
class WorkshopRepository {
    val service = WorkshopService()
}

class WorkshopService {
    private val api = app.workshop.WorkshopRepository()

    suspend fun getWorkshops(): Result = wrap { api.getWorkshopsAround() }
    suspend fun saveWorkshop(policyId: Long, workshop: Workshop): Result = wrap { api.requestWorkshopDate(policyId, workshop) }
    suspend fun getProvinces(): Result = wrap { api.getProvinces() }
    suspend fun getCities(provinceCode: String): Result = wrap { api.getCitiesByProvince(provinceCode) }
    suspend fun getWorkshopsByCity(cityCode: String): Result = wrap { api.getWorkshopsByMunicipality(cityCode) }

    private inline fun wrap(block: () -> Any?): Result = try {
        Success(block())
    } catch (e: Exception) {
        e.printStackTrace()
        Error(e.message ?: "")
    }
}
