/*
 * Adapts one Volley request's success and error callbacks to a suspended coroutine: whichever
 * callback arrives first reports to request.callback and resumes the continuation, and any later
 * callback does nothing.
 */
package app.network2

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import requests.RequestResponse
import v1.ApiResponse

class VolleyCallbackHandler(
    // Shared flag so that only the first callback resumes the continuation.
    val completed: Ref.BooleanRef,
    val continuation: Continuation<Unit>,
    val request: RequestResponse
) : Response.ErrorListener, Response.Listener<ApiResponse?> {

    override fun onResponse(response: ApiResponse?) {
        if (!this.completed.element) {
            this.completed.element = true
            // The !! makes a null response throw before onSuccess or resume is reached.
            request.callback.onSuccess(response!!)
            continuation.resume(Unit)
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        if (!this.completed.element) {
            this.completed.element = true
            request.callback.onFailure(error)
            continuation.resume(Unit)
        }
    }
}
