/*
 * Bridges Volley-style response and error callbacks into a suspended coroutine. Whichever callback
 * arrives first hands its outcome to resultHolder's callback and resumes the continuation, and the
 * shared resumed flag makes every later call a no-op. The kind value decides how a response object
 * is read: 10 means a raw JSONObject, and any other value means an ApiResponse already built.
 */
package network.callbacks

import api.ApiResponse
import com.android.volley.VolleyError
import coroutines.Continuation3
import kotlin.jvm.internal.Ref
import listeners.ResponseErrorListener
import listeners.ResponseListener
import org.json.JSONObject
import requests.RequestResponse

class ContinuationResponseHandler(
    val resumed: Ref.BooleanRef,
    val continuation: Continuation3,
    val resultHolder: RequestResponse,
    val kind: Int
) : ResponseListener,
    ResponseErrorListener {
    override fun handleResponse(o: Any?) {
        when (kind) {
            10 -> {
                val response = o as JSONObject?
                // Only the first response or error resumes the continuation.
                if (resumed.element) return
                // The flag is set before the callback runs, so a re-entrant call made from inside
                // onResponse returns early.
                resumed.element = true
                // Raw JSON responses are wrapped before being delivered.
                val apiResponse = ApiResponse(response, null)
                resultHolder.callback.onResponse(apiResponse)
                continuation.resumeWith(Result.success(Unit))
            }
            else -> {
                val apiResponse = o as ApiResponse?
                if (resumed.element) return
                resumed.element = true
                resultHolder.callback.onResponse(apiResponse!!)
                continuation.resumeWith(Result.success(Unit))
            }
        }
    }

    override fun handleError(e: VolleyError?) {
        if (!resumed.element) {
            resumed.element = true
            resultHolder.callback.onError(e)
            // Errors also resume with success, so the caller learns of the failure only through
            // onError.
            continuation.resumeWith(Result.success(Unit))
        }
    }
}
