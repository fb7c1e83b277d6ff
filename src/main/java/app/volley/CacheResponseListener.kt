/*
 * Forwards one Volley success or error to the callback of the SnapshotRequest's baseRequest, then
 * resumes a suspended coroutine. Both events check and set the shared done flag, so only the first
 * one reaches the callback and resumes the continuation.
 */
package app.volley

import listener.ErrorListener
import listener.ErrorListener2
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import v1.ApiResponse
import app.snapshot.SnapshotRequest

class CacheResponseListener(
    private val done: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
    private val cache: SnapshotRequest
) : ErrorListener2, ErrorListener {


    override fun onResponse(response: Any) {
        // A Continuation may be resumed only once, so events after done is set are dropped.
        if (!done.element) {
            done.element = true
            cache.baseRequest.callback.deliver(response as ApiResponse)
            continuation.resume(Unit)
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        if (!done.element) {
            done.element = true
            cache.baseRequest.callback.fail(error)
            continuation.resume(Unit)
        }
    }
}
