/*
 * Turns SnapshotRepository date lookups into Success or Error results.
 */
package app.routing

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.routes.repository.SnapshotRepository

class DateResultRepository {

    private val service = SnapshotRepository()

    suspend fun getDates(from: String, to: String?): Result {
        return try {
            Success(service.getSnapshotDates(from, to))
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message?: "no hay error")
        }
    }

    suspend fun getAvailableMonths(): Result {
        // No try here, so exceptions propagate; an empty response becomes Error("Sin rutas").
        val response = service.getFirstMetricDate()
        return if(response.isEmpty())
            Error("Sin rutas")
        else
            Success(response)
    }
}
