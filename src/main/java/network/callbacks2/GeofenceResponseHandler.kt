/*
 * Serves two roles from one constructor. As a Volley listener it passes a response or an error to
 * a RequestResponse callback and resumes a coroutine once, guarded by a BooleanRef. As an
 * ApiResponse callback it parses a GeofenceResponse, updates the matching entry of a list in place
 * and stores that list in an ObjectRef. onError only logs.
 */
package network.callbacks2

import android.util.Log
import app.helpers.BaseDataSource
import app.network4.CoroutineScopeRef
import com.android.volley.Response
import com.android.volley.VolleyError
import com.evbeno.geofencing.network.data.GeofenceResponse
import geofence.repository.GeofenceRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import requests.RequestResponse
import v1.ApiResponse

/**
 * The meaning of holder, continuation and target depends on the method. The Volley callbacks treat
 * them as a BooleanRef, a Continuation and a RequestResponse; onResponse(ApiResponse), the answer
 * on the active geofence, treats them as a GeofenceRepository, a List and an ObjectRef.
 */
class GeofenceResponseHandler(
    private val holder: Any?,
    private val continuation: Any?,
    private val target: Any?,
    private val kind: Int,
) : Response.Listener<Any?>, Response.ErrorListener, CoroutineScopeRef {
    /**
     * Kinds 0 and 2 pass the response on as an ApiResponse. Every other kind casts it to
     * JSONObject and wraps it in a new ApiResponse with a null second argument.
     */
    override fun onResponse(response: Any?) {
        when (kind) {
            0 ->
                if (!(holder as Ref.BooleanRef).element) {
                    // The flag is set before the callback and resume run, so a delivery triggered
                    // from inside the callback through this handler is ignored.
                    holder.element = true
                    (target as RequestResponse).callback.onResponse(response as ApiResponse)
                    (continuation as Continuation<Unit>).resume(Unit)
                }
            2 ->
                if (!(holder as Ref.BooleanRef).element) {
                    holder.element = true
                    (target as RequestResponse).callback.onResponse(response as ApiResponse)
                    (continuation as Continuation<Unit>).resume(Unit)
                }
            else ->
                if (!(holder as Ref.BooleanRef).element) {
                    holder.element = true
                    (target as RequestResponse).callback.onResponse(
                        ApiResponse(response as JSONObject, null),
                    )
                    (continuation as Continuation<Unit>).resume(Unit)
                }
        }
    }

    /**
     * Logs the raw error body, decoded with the platform default charset; a null error or one
     * without response data logs nothing. The holder cast throws unless holder is a
     * GeofenceRepository, and no coroutine is resumed here.
     */
    override fun onError(error: VolleyError?) {
        error?.networkResponse?.data?.let {
            (holder as GeofenceRepository)
            Log.e(BaseDataSource.simpleClassName(this), String(it))
        }
    }

    /**
     * All kinds run the same code: the error goes to callback.onError and the coroutine resumes
     * with Unit rather than an exception.
     */
    override fun onErrorResponse(error: VolleyError?) {
        when (kind) {
            0 ->
                if (!(holder as Ref.BooleanRef).element) {
                    holder.element = true
                    (target as RequestResponse).callback.onError(error)
                    (continuation as Continuation<Unit>).resume(Unit)
                }
            1 ->
                if (!(holder as Ref.BooleanRef).element) {
                    holder.element = true
                    (target as RequestResponse).callback.onError(error)
                    (continuation as Continuation<Unit>).resume(Unit)
                }
            2 ->
                if (!(holder as Ref.BooleanRef).element) {
                    holder.element = true
                    (target as RequestResponse).callback.onError(error)
                    (continuation as Continuation<Unit>).resume(Unit)
                }
            3 ->
                if (!(holder as Ref.BooleanRef).element) {
                    holder.element = true
                    (target as RequestResponse).callback.onError(error)
                    (continuation as Continuation<Unit>).resume(Unit)
                }
            else ->
                if (!(holder as Ref.BooleanRef).element) {
                    holder.element = true
                    (target as RequestResponse).callback.onError(error)
                    (continuation as Continuation<Unit>).resume(Unit)
                }
        }
    }

    override fun onResponse(response: ApiResponse) {
        // Any exception from parsing or conversion yields null, and the list entries are then left
        // unchanged.
        val geofenceResponse: GeofenceResponse? =
            try {
                (holder as GeofenceRepository)
                    .gson
                    .fromJson(
                        response.data.toString(),
                        GeofenceResponse::class.java,
                    ).toClass(GeofenceResponse::class.java) as GeofenceResponse
            } catch (e: Exception) {
                null
            }
        val result = continuation as List<GeofenceResponse>
        geofenceResponse
            ?.run {
                // Here ref means the parsed response's ref, while inside apply the names refer to
                // the matched entry. Example: an entry with rowKey A and a response with ref A,
                // rowKey B flips the entry's useRef and sets its ref to A and its rowKey to B.
                // single throws if no entry or more than one entry matches.
                result.single { it.rowKey == ref }.apply {
                    useRef = !useRef
                    ref = geofenceResponse.ref
                    rowKey = geofenceResponse.rowKey
                }
            }
        (target as Ref.ObjectRef<List<GeofenceResponse>>).element = result
    }
}
