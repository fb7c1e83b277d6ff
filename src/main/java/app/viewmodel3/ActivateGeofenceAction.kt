package app.viewmodel3

import geofence.repository.GeofencingActivityListener
import network.callbacks2.CoroutineResponseHandler
import network.callbacks2.GeofenceRequest
import com.evbeno.user.core.App
import geofence.IGeofence
import app.helpers.DateUtils
import java.util.Calendar
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.RequestResponse
import app.urls.GeofencingUrls

class ActivateGeofenceAction(private val geofence: IGeofence, private val geofenceManager: GeofenceManager) {

    /**
     * The flipped object replaces the manager's entry only after the request resumes.
     */
    suspend operator fun invoke() {
        val isActive = geofence.isActive
        geofence.isActive = !isActive
        // Activating sets the end time three calendar years from now in milliseconds.
        val endTime: Long = when (isActive) {
            true -> 1L
            false -> {
                val calendar = DateUtils.now()
                calendar.add(Calendar.YEAR, 3)
                calendar.timeInMillis
            }
        }
        val rowKey = geofence.rowKey
        val repository = geofenceManager.repository.dataSource.remote
        // A null auth, scope or access token throws here before any request is sent.
        val token = repository.auth?.scope!!
        val accessToken = repository.auth?.accessToken!!
        val repositoryListener = GeofencingActivityListener(repository)
        val response = RequestResponse(accessToken, repositoryListener)
        val url = String.format(GeofencingUrls.geofencingRefUrl, token, rowKey, endTime)
        // Suspends until one of the two handlers resumes the continuation.
        suspendCancellableCoroutine<Unit> { continuation ->
            val resumed = kotlin.jvm.internal.w_2()
            // the last argument selects which of the handlers this one is
            val obj = CoroutineResponseHandler(resumed, continuation, response, 6)
            val err = CoroutineResponseHandler(resumed, continuation, response, 7)
            val geofenceRequest = GeofenceRequest(url, response, obj, err)
            App.getInstance().addAuthenticatedRequest(geofenceRequest, "postActiveGeofence")
        }
        val copyArrayList = geofenceManager.listGeofence
        // single throws unless exactly one stored geofence has this rowKey.
        val geo1 = copyArrayList.single { it.rowKey == rowKey }
        val index = copyArrayList.indexOf(geo1)
        copyArrayList[index] = geofence
    }

}
