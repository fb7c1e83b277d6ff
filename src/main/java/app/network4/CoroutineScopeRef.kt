package app.network4

import com.android.volley.VolleyError
import v1.ApiResponse

/**
 * The listener of one backend call's answer. Its callers and implementers name the two events in
 * several ways; each name leads to onResponse or onError.
 */
interface CoroutineScopeRef {
    fun onResponse(response: ApiResponse) {}
    fun onError(error: VolleyError?) {}
    fun onErrorResponse(error: VolleyError?) = onError(error)
    fun onSuccess(response: ApiResponse) = onResponse(response)
    fun onFailure(error: VolleyError?) = onErrorResponse(error)
}
