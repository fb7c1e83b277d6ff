/*
 * Connects Volley's listener callbacks to a suspended coroutine. The shared BooleanRef lets
 * whichever callback fires first forward its result and resume. Both paths resume with success, so
 * failures reach callers through repository.callback rather than as an exception.
 */
package app.network.coroutine2

import api.ApiResponse
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import listeners.ErrorListener
import listeners.ResponseListener
import requests.RequestResponse

/**
 * Passes the first response or error to the repository's callback and resumes the continuation
 * once; later calls are ignored.
 */
internal class VolleyContinuationCallback(
    private val responded: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
    private val repository: RequestResponse,
) : ResponseListener<ApiResponse?>,
    ErrorListener {
    override fun onResponse(response: ApiResponse?) {
        if (!responded.element) {
            responded.element = true
            // A null response throws here after the flag is set, so the continuation is never
            // resumed.
            repository.callback.onSuccess(response!!)
            continuation.resumeWith(Result.success(Unit))
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        if (!responded.element) {
            responded.element = true
            repository.callback.onError(error)
            // An error still resumes with success; the error itself is delivered only through
            // callback.onError.
            continuation.resumeWith(Result.success(Unit))
        }
    }
}
