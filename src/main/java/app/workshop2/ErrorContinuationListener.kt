/*
 * Passes only the first Volley error to the holder's callback, guarded by the shared BooleanRef;
 * no coroutine is resumed.
 */
package app.workshop2

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import requests.RequestResponse

class ErrorContinuationListener(
    val state: Ref.BooleanRef,
    val holder: RequestResponse
) : Response.ErrorListener {

    override fun onErrorResponse(e: VolleyError?) {
        if (!state.element) {
            state.element = true
            holder.callback.onFailure(e)
        }
    }
}
