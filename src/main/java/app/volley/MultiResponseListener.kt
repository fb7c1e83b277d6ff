package app.volley

import listener.ErrorListener
import listener.ErrorListener2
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
) : ErrorListener2, ErrorListener {
    override fun onResponse(response: Any) {
        // The shared done flag lets only the first callback resume the continuation, because
        // resuming it twice throws IllegalStateException.
        if (!done.element) {
            done.element = true
            // Success payloads are expected to be ApiResponse.
            cache.callback.deliver(response as ApiResponse)
            continuation.resume(Unit)
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        if (!done.element) {
            done.element = true
            cache.callback.fail(error)
            continuation.resume(Unit)
        }
    }
}
