/*
 * Connects one Volley request to a suspended coroutine. Whichever of success or error arrives
 * first is passed to the holder's callback, and the continuation is then resumed with Unit. The
 * shared BooleanRef records that delivery has happened, so later calls on this listener, or on any
 * other listener sharing the flag, do nothing. This prevents a second resume, which would throw
 * IllegalStateException.
 */
package app.geofence.network

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import requests.RequestResponse
import v1.ApiResponse

class CoroutineResponseListener(
    val state: Ref.BooleanRef,
    val continuation: Continuation<Unit>,
    val holder: RequestResponse
) : Response.Listener<ApiResponse>, Response.ErrorListener {

    override fun onResponse(response: ApiResponse?) {
        // Only the first callback is delivered and resumes the continuation
        if (!state.element) {
            state.element = true
            holder.callback.onSuccess(response!!)
            // The coroutine resumes only after the callback has run.
            continuation.resume(Unit)
        }
    }

    override fun onErrorResponse(e: VolleyError?) {
        if (!state.element) {
            state.element = true
            holder.callback.onFailure(e)
            continuation.resume(Unit)
        }
    }
}
