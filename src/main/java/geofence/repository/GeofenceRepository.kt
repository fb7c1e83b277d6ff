/*
 * Wraps the geofence web calls as suspend functions. Each one reads scope and token from auth,
 * then builds a RequestResponse whose listener writes into a Ref holder. It queues the request and
 * suspends until a handler holding the continuation resumes it. The holder is then returned, so
 * its default value (an empty list, a default-constructed GeofenceResponse, or false) is the
 * result whenever no listener sets it.
 */
package geofence.repository

import app.helpers.BaseDataSource
import app.urls.GeofencingUrls
import com.android.volley.Request
import com.evbeno.geofencing.network.data.GeofenceResponse
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import network.callbacks2.GeofenceRequest
import network.callbacks2.GeofenceResponseHandler
import network.callbacks2.PutNewGeofenceRequest
import org.json.JSONObject
import requests.RequestResponse

class GeofenceRepository : BaseDataSource() {
    private val requestHelper = app

    suspend fun getGeofenceList(): List<GeofenceResponse> {
        // Throws NullPointerException when auth, its scope or its token is null, before any
        // request is queued; every method here begins with these reads.
        val company = auth?.scope!!
        val accessToken = auth?.accessToken!!
        // Starts empty so the return below always has a list, even if the listener never assigns
        // one.
        val gfList = Ref.ObjectRef<List<GeofenceResponse>>()
        gfList.element = emptyList()
        val rq = RequestResponse(accessToken, GeofenceListResponseListener(gfList, this))

        // cont goes only to the two handlers, which share one resumed flag, so only they can
        // resume this call; suspendCoroutine ignores cancellation while waiting.
        suspendCoroutine<Unit> { cont ->
            val resumed = Ref.BooleanRef()
            val req = GeofenceRequest(
                Request.Method.GET,
                GeofenceResponseHandler(resumed, cont, rq, 1),
                GeofenceResponseHandler(resumed, cont, rq, 0),
                String.format(GeofencingUrls.geofencingUrl, company),
                rq
            )
            requestHelper.addAuthenticatedRequest(req, "getGeofenceList")
        }

        // An empty first result skips the second request. For example, three fetched geofences
        // lead to one POST whose handler receives those three.
        return if (gfList.element.isEmpty()) gfList.element else getActiveGeofence(gfList.element)
    }

    suspend fun getActiveGeofence(params: List<GeofenceResponse>): List<GeofenceResponse> {
        val company = auth?.scope!!
        val accessToken = auth?.accessToken!!
        val gfList = Ref.ObjectRef<List<GeofenceResponse>>()
        gfList.element = emptyList()
        // Here the response side is a GeofenceResponseHandler given the input list and the result
        // holder, so whatever it stores in gfList is returned.
        val rq = RequestResponse(accessToken, GeofenceResponseHandler(this, params, gfList, 0))

        suspendCoroutine<Unit> { cont ->
            val resumed = Ref.BooleanRef()
            val req = GeofenceRequest(
                Request.Method.POST,
                GeofenceResponseHandler(resumed, cont, rq, 1),
                GeofenceResponseHandler(resumed, cont, rq, 0),
                String.format(GeofencingUrls.activeUrl, company),
                rq
            )
            requestHelper.addAuthenticatedRequest(req, "getActiveGeofence")
        }

        return gfList.element
    }

    suspend fun getGeofence(id: String): GeofenceResponse {
        val scopeCompany = auth?.scope!!
        val accessToken = auth?.accessToken!!
        val gf = Ref.ObjectRef<GeofenceResponse>()
        gf.element = GeofenceResponse()
        val rq = RequestResponse(accessToken, GeofenceResponseListener(gf, this))

        // suspendCancellableCoroutine lets cancelling the caller end the wait.
        suspendCancellableCoroutine<Unit> { cont ->
            val resumed = Ref.BooleanRef()
            val req = GeofenceRequest(
                Request.Method.GET,
                GeofenceResponseHandler(resumed, cont, rq, 3),
                GeofenceResponseHandler(resumed, cont, rq, 2),
                String.format(GeofencingUrls.geofencingSubUrl, scopeCompany, id),
                rq
            )

            requestHelper.addAuthenticatedRequest(req, "getGeofence")
        }

        return gf.element
    }

    suspend fun deleteGeofence(id: String): Boolean {
        val scopeCompany = auth?.scope!!
        val accessToken = auth?.accessToken!!
        // Starts false; only BooleanResponseListener.onResponse sets it true, so an error returns
        // false.
        val isSuccess = Ref.BooleanRef()
        val rq = RequestResponse(accessToken, BooleanResponseListener(isSuccess, this))

        suspendCancellableCoroutine<Unit> { cont ->
            val resumed = Ref.BooleanRef()
            val req = GeofenceRequest(
                String.format(GeofencingUrls.geofencingSubUrl, scopeCompany, id),
                rq,
                GeofenceResponseHandler(resumed, cont, rq, 2),
                GeofenceResponseHandler(resumed, cont, rq, 3)
            )

            requestHelper.addAuthenticatedRequest(req, "deleteGeofence")
        }

        return isSuccess.element
    }

    suspend fun putNewGeofenceAwaiting(params: JSONObject): Boolean {
        val scopeCompany = auth?.scope!!
        val accessToken = auth?.accessToken!!
        val isSuccess = Ref.BooleanRef()
        val rq = RequestResponse(accessToken, BooleanResponseListener(isSuccess, this))

        suspendCoroutine<Unit> { cont ->
            val resumed = Ref.BooleanRef()
            // Uses the detail URL with from = 1; it shares its tag with putNewGeofenceBlocking.
            val req = PutNewGeofenceRequest(
                String.format(GeofencingUrls.geofencingDetailUrl, scopeCompany),
                params,
                rq,
                GeofenceResponseHandler(resumed, cont, rq, 4),
                GeofenceResponseHandler(resumed, cont, rq, 1),
                from = 1
            )

            requestHelper.addAuthenticatedRequest(req, "putNewGeofence")
        }

        return isSuccess.element
    }

    /**
     * Same flow as putNewGeofenceAwaiting, but with the edit URL, from = 0, other handler codes
     * and a cancellable wait.
     */
    suspend fun putNewGeofenceBlocking(params: JSONObject): Boolean {
        val scopeCompany = auth?.scope!!
        val accessToken = auth?.accessToken!!
        val isSuccess = Ref.BooleanRef()
        val rq = RequestResponse(accessToken, BooleanResponseListener(isSuccess, this))

        suspendCancellableCoroutine<Unit> { cont ->
            val resumed = Ref.BooleanRef()
            val req = PutNewGeofenceRequest(
                String.format(GeofencingUrls.geofencingEditUrl, scopeCompany),
                params,
                rq,
                GeofenceResponseHandler(resumed, cont, rq, 5),
                GeofenceResponseHandler(resumed, cont, rq, 3),
                from = 0
            )

            requestHelper.addAuthenticatedRequest(req, "putNewGeofence")
        }

        return isSuccess.element
    }
}
