/*
 * Volley callback that stores the x-total-count response header as an integer in a shared IntRef,
 * writing 0 when headers or the header are missing, and logs the error body on failure.
 */
package app.network3

import android.util.Log
import app.api.ApiRepository
import app.logging.logTag
import v1.ApiResponse
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref

class ResponseHandler(val target: Ref.IntRef, val repository: ApiRepository) :
    CoroutineScopeRef {
    override fun onResponse(response: ApiResponse) {
        with(response) {
            // A header value that is not numeric makes toInt throw instead of falling back to 0.
            target.element = headers?.get("x-total-count")?.toInt() ?: 0
        }
    }

    override fun onError(error: VolleyError?) {
        error?.networkResponse?.data?.also {
            Log.e(
                logTag(this),
                String(it)
            )
        }
    }
}
