/*
 * Bridges a Volley request to a suspended coroutine. a gives the ApiResponse to the repository's
 * success callback, and c gives the VolleyError to its error callback. Whichever runs first then
 * resumes the continuation.
 */
package network.volley

import N3.k_2
import N3.l_2
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import requests.RequestResponse
import v1.ApiResponse

class ContinuationResponseListener(
    val completed: Ref.BooleanRef,
    val continuation: Continuation<Unit>,
    val repository: RequestResponse
) : l_2<Any?>, k_2 {

    override fun a(response: Any?) {
        response as ApiResponse
        // completed값이 false 즉 한번 resume 되지 않았다면
        if (!completed.element) {
            // The shared flag is set before calling out, so a later response or error does
            // nothing. A continuation may be resumed only once.
            completed.element = true
            repository.callback.onSuccess(response)
            continuation.resume(Unit)
        }
    }

    override fun c(error: VolleyError) {
        if (!completed.element) {
            completed.element = true
            repository.callback.onError(error)
            continuation.resume(Unit)
        }
    }

}
