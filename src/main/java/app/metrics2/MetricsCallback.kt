/*
 * Bridges a Volley request back to a suspended coroutine. On a response or an error it first hands
 * the result to callbacks.callback and then resumes the continuation. The shared done flag lets
 * instances built for the same request coordinate.
 */
package app.metrics2

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref.BooleanRef
import requests.RequestResponse
import v1.ApiResponse

class MetricsCallback(
    val done: BooleanRef,
    val continuation: Continuation<Unit>,
    val callbacks: RequestResponse
) : Response.Listener<ApiResponse>, Response.ErrorListener {
    // The shared flag makes sure the continuation is resumed only once
    override fun onResponse(response: ApiResponse?) {
        if (!done.element) {
            callbacks.callback.onResponse(response!!)
            continuation.resume(Unit)
            // The flag is set after resuming, and every listener sharing this BooleanRef then
            // ignores later calls.
            done.element = true
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        if (!done.element) {
            callbacks.callback.onError(error)
            continuation.resume(Unit)
            done.element = true
        }
    }
}
