/*
 * Toggles a geofence's active flag, sends the change as an authenticated POST whose URL carries
 * the scope, row key and an end time, and suspends until a response handler resumes it. It then
 * writes the toggled geofence back into the view model's pending list. activateGeofence runs this
 * and then reloads the list, and postGeofenceAsActive launches that in viewModelScope.
 */
package app.viewmodel3

import geofence.repository.GeofencingActivityListener
import androidx.lifecycle.viewModelScope
import com.android.volley.Request
import network.callbacks2.GeofenceResponseHandler
import network.callbacks2.GeofenceRequest
import com.evbeno.user.core.App
import app.geofence.Geofence
import app.helpers.DateUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.RequestResponse
import app.urls.GeofencingUrls

class ActivateGeofenceAction(private val geofence: Geofence, private val geofenceManager: ScreenViewModel) {

    suspend operator fun invoke() {
        val isActive = geofence.isActive
        // The flag is flipped before sending, so the object written back at the end already holds
        // the new state.
        geofence.isActive = !isActive
        // Turning off sends a fixed 1; turning on sends now plus three years in milliseconds, so
        // the time depends on when this runs.
        val endTime: Long = when (isActive) {
            true -> 1L
            false -> {
                val calendar = DateUtils.now()
                calendar.add(Calendar.YEAR, 3)
                calendar.timeInMillis
            }
        }
        val rowKey = geofence.rowKey
        val repository = geofenceManager.cache.dataSource.remote
        // The `!!` throws NullPointerException when auth, scope or accessToken is null, and
        // nothing is sent.
        val token = repository.auth?.scope!!
        val accessToken = repository.auth?.accessToken!!
        val repositoryListener = GeofencingActivityListener(repository)
        val response = RequestResponse(accessToken, repositoryListener)
        val url = String.format(GeofencingUrls.geofencingRefUrl, token, rowKey, endTime)
        // Both handlers share one BooleanRef and the continuation; the code below runs only once
        // one of them resumes it.
        suspendCancellableCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // the last argument selects which of the handlers this one is
            val obj = GeofenceResponseHandler(resumed, continuation, response, 0)
            val err = GeofenceResponseHandler(resumed, continuation, response, 1)
            val geofenceRequest = GeofenceRequest(Request.Method.POST, err, obj, url, response)
            App.getInstance().addAuthenticatedRequest(geofenceRequest, "postActiveGeofence")
        }
        val copyArrayList = geofenceManager.pending
        // single throws unless exactly one pending geofence has this row key.
        val geo1 = copyArrayList.single { it.rowKey == rowKey }
        val index = copyArrayList.indexOf(geo1)
        copyArrayList[index] = geofence
    }

}

/** Sets a geofence as the active one (or ends it), then reloads the list as the backend now holds it. */
suspend fun ScreenViewModel.activateGeofence(geofence: Geofence) {
    // The reload runs only after the POST has resumed, so the list reflects the backend's answer.
    ActivateGeofenceAction(geofence, this)()
    loadGeofences()
}

/** The list's switch: activation runs in the view model's scope, so it outlives the row's click. */
fun ScreenViewModel.postGeofenceAsActive(geofence: Geofence) {
    viewModelScope.launch { activateGeofence(geofence) }
}
