/*
 * Passes the first Volley success or error to the RequestResponse callback, then resumes the
 * waiting coroutine. The shared done flag admits only one event.
 */
package app.volley

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import v1.ApiResponse
import requests.RequestResponse

class MultiResponseListener(
    private val done: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
    private val cache: RequestResponse
) : Response.Listener<Any>, Response.ErrorListener {
    override fun onResponse(response: Any) {
        // The flag is a shared Ref, so setting it here also blocks the error path.
        if (!done.element) {
            done.element = true
            cache.callback.onResponse(response as ApiResponse)
            continuation.resume(Unit)
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        if (!done.element) {
            done.element = true
            cache.callback.onErrorResponse(error)
            continuation.resume(Unit)
        }
    }
}
