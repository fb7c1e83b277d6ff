/*
 * Loads one route's snapshots, returning Success for a non-empty list and Error otherwise.
 */
package app.routing

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.routes.repository.RouteSnapshotRepository
import com.evbeno.routes.ui.model.Route

class SnapshotResultRepository {

    private val service = RouteSnapshotRepository()

    suspend fun getSnapshots(route: Route): Result {
        // Without a try, any exception thrown by fetchSnapshots reaches the caller.
        val response = service.fetchSnapshots(route)
        return if(response.isNotEmpty())
            Success(response)
        else
            Error("empty list")
    }
}
