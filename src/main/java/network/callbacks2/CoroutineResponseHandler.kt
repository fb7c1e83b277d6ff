/*
 * Bridges Volley callbacks to a suspended coroutine. Each callback passes its result or error to
 * request.callback and then resumes the continuation with Unit. The shared done flag lets only the
 * first callback act. Only kind 2 changes the success path: there the response is a JSONObject
 * that gets wrapped in an ApiResponse.
 */
package network.callbacks2

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuationImpl
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import requests.RequestResponse

/**
 * Both callbacks read and write done, so once either one has completed, later calls through this
 * handler do nothing.
 */
class CoroutineResponseHandler(
    private val done: Ref.BooleanRef,
    private val continuation: CancellableContinuationImpl<Unit>,
    private val request: RequestResponse<Any?>,
    private val kind: Int,
) : Response.Listener<Any?>, Response.ErrorListener {
    override fun onResponse(response: Any?) {
        when (kind) {
            // Kinds 0 and 4 and every unlisted kind run identical code, and each throws
            // ClassCastException if the response is not an ApiResponse.
            0 ->
                if (!done.element) {
                    request.callback.applyResponse(response as ApiResponse<Any?>)
                    continuation.resume(Unit)
                    done.element = true
                }
            2 ->
                if (!done.element) {
                    // Only this kind accepts a null response: the nullable cast lets null through,
                    // and it is wrapped with a null second argument.
                    response as JSONObject?
                    request.callback.applyResponse(
                        ApiResponse(
                            response,
                            null,
                        ),
                    )
                    continuation.resume(Unit)
                    done.element = true
                }
            4 ->
                if (!done.element) {
                    request.callback.applyResponse(response as ApiResponse<Any?>)
                    continuation.resume(Unit)
                    done.element = true
                }
            else ->
                if (!done.element) {
                    request.callback.applyResponse(response as ApiResponse<Any?>)
                    continuation.resume(Unit)
                    done.element = true
                }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        when (kind) {
            // Every kind runs the same code. The coroutine resumes normally, so the suspended
            // caller gets no exception and learns of the failure only through the callback.
            1 ->
                if (!done.element) {
                    request.callback.onErrorLog(error)
                    continuation.resume(Unit)
                    done.element = true
                }
            3 ->
                if (!done.element) {
                    request.callback.onErrorLog(error)
                    continuation.resume(Unit)
                    done.element = true
                }
            5 ->
                if (!done.element) {
                    request.callback.onErrorLog(error)
                    continuation.resume(Unit)
                    done.element = true
                }
            else ->
                if (!done.element) {
                    request.callback.onErrorLog(error)
                    continuation.resume(Unit)
                    done.element = true
                }
        }
    }
}
