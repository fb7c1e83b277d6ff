/*
 * Bridges a JSON Volley request to a suspended coroutine. The first success or error is passed to
 * the holder's callback and then resumes the continuation. The shared BooleanRef makes later
 * callbacks do nothing.
 */
package app.workshop2

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import requests.JsonRequestResponse

class JsonResponseListener(
    val state: Ref.BooleanRef,
    val continuation: Continuation<Unit>,
    val holder: JsonRequestResponse
) : Response.Listener<JSONObject>, Response.ErrorListener {

    override fun onResponse(response: JSONObject?) {
        // Only the first callback is delivered and resumes the continuation
        if (!state.element) {
            state.element = true
            holder.callback.onSuccess(response!!)
            continuation.resume(Unit)
        }
    }

    override fun onErrorResponse(e: VolleyError?) {
        if (!state.element) {
            state.element = true
            // A null error throws NullPointerException here after the flag has been set.
            holder.callback.onFailure(e!!)
            continuation.resume(Unit)
        }
    }
}
