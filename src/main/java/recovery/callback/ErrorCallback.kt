/*
 * Adapts a Volley error listener to a suspended coroutine. The first error is forwarded to the
 * wrapped ErrorListener and then resumes the continuation.
 */
package recovery.callback

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import requests.ErrorListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ErrorCallback(
    private val errorResponded: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
    private val coroutineScopeRef: ErrorListener
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        // The shared flag stops a second resume, which would throw IllegalStateException.
        if (errorResponded.element) {
            return
        }
        errorResponded.element = true
        coroutineScopeRef.onErrorResponse(error)
        continuation.resume(Unit)
    }


}
