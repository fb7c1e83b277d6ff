/*
 * Fetches routes for a from/to range and wraps them as Success, or Error on failure.
 */
package app.routing

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.routes.repository.RouteRepository

class RouteResultRepository {

    /**
     * This is the RouteRepository from app.routes.repository.
     */
    private val service = RouteRepository()

    suspend fun getRoutes(from: Long, to: Long): Result {
        return try {
            Success(service.getRoutes(from, to))
        } catch (e: Exception) {
            e.printStackTrace()
            Error(e.message?: "no hay error")
        }
    }

}
