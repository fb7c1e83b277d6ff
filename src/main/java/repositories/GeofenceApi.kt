package repositories

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import geofence.repository.GeofenceRepository
import org.json.JSONObject

/** Where the geofence screens get their data: the backend, through its repository. */
class GeofenceApi {
    val dataSource = GeofenceDataSource(GeofenceRepository())
}

/**
 * The repository's calls as the view models read them: Success with the data, or Error when the
 * call failed (a failed write, an unreadable geofence, no session).
 */
class GeofenceDataSource(val remote: GeofenceRepository) {

    suspend fun getGeofenceList(): Result = result { remote.getGeofenceList().map { it.toGeofence() } }

    suspend fun getGeofence(ref: String): Result = result { remote.getGeofence(ref).toGeofence() }

    suspend fun deleteGeofence(id: String): Result = done { remote.deleteGeofence(id) }

    suspend fun putNewGeofenceAwaiting(json: JSONObject): Result = done { remote.putNewGeofenceAwaiting(json) }

    suspend fun putNewGeofenceBlocking(json: JSONObject): Result = done { remote.putNewGeofenceBlocking(json) }

    private suspend fun result(call: suspend () -> Any): Result = try {
        Success(call())
    } catch (e: Exception) {
        e.printStackTrace()
        Error(e.message ?: "")
    }

    private suspend fun done(call: suspend () -> Boolean): Result =
        when (val result = result(call)) {
            is Success -> if (result.data == true) result else Error("not done")
            else -> result
        }
}
