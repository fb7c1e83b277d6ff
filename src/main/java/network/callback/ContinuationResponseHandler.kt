/*
 * Bridges one Volley request to a suspended coroutine: whichever callback fires first passes its
 * result to the holder's callback and then resumes the continuation.
 */
package network.callback

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import requests.RequestResponse
import v1.ApiResponse

internal class ContinuationResponseHandler(
    private val resumedFlag: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
    private val holder : RequestResponse,
    // which call and event of the repository it stands for: even the answer, odd the error
    private val index: Int
) :
    Response.Listener<ApiResponse>, Response.ErrorListener {
    override fun onResponse(data: ApiResponse?) {
        // The flag is set before the callback runs, so a second delivery, success or error, is
        // ignored even if the callback triggers one.
        if (!resumedFlag.element) {
            resumedFlag.element = true
            holder.callback.onSuccess(data!!)
            continuation.resume(Unit)
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        if (!resumedFlag.element) {
            resumedFlag.element = true
            holder.callback.onError(error)
            continuation.resume(Unit)
        }
    }
}
