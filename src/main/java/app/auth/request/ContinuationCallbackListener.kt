/*
 * Lets a coroutine suspended on one Volley request continue once a result arrives: the first of
 * onResponse or onErrorResponse sets the shared called flag, forwards the result to callback, then
 * resumes continuation.
 */
package app.auth.request

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import network.ResponseListener
import v1.ApiResponse

/**
 * Same first-result-only handling as ContinuationResponseListener, but reports to a listener
 * given directly; kind tells the request's two listeners apart.
 */
class ContinuationCallbackListener(
    val called: Ref.BooleanRef,
    val continuation: Continuation<Unit>,

    val callback: ResponseListener<ApiResponse>,
    val kind: Int
) : Response.Listener<ApiResponse>, Response.ErrorListener {

    override fun onResponse(response: ApiResponse?) {
        // A Continuation may be resumed only once, so later results are dropped once the flag is
        // set.
        if (called.element) return
        called.element = true
        callback.onResponse(response!!)
        continuation.resume(Unit)
    }

    override fun onErrorResponse(error: VolleyError?) {
        if (called.element) return
        called.element = true
        callback.onErrorResponse(error)
        continuation.resume(Unit)
    }
}
