/*
 * Resumes a suspended coroutine after handing the first Volley result to request.callback. Because
 * called is passed in, two instances built with the same flag let only one result through between
 * them.
 */
package app.auth.request

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import requests.RequestResponse
import v1.ApiResponse

/**
 * Passes the first Volley result on to the request's callback and then resumes the waiting coroutine.
 */
class ContinuationResponseListener(
    val called: Ref.BooleanRef,
    val continuation: Continuation<Unit>,
    val request: RequestResponse
) : Response.Listener<ApiResponse>, Response.ErrorListener {
    override fun onResponse(response: ApiResponse?) {
        if (called.element) return
        called.element = true
        request.callback.onResponse(response!!)
        continuation.resume(Unit)
    }

    override fun onErrorResponse(error: VolleyError?) {
        if (called.element) return
        called.element = true
        // The coroutine resumes normally even after an error, so callers read what the callback
        // stored.
        request.callback.onErrorResponse(error)
        continuation.resume(Unit)
    }
}
