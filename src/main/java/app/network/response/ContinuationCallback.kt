package app.network.response

import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import network.ErrorListener
import network.ErrorListener2
import requests.RequestResponse
import v1.ApiResponse

/**
 * A callback implementation that bridges Volley's listener-based callbacks
 * with a Kotlin [Continuation] used in coroutines.
 *
 * It handles both success ([ErrorListener2]) and failure ([ErrorListener]) responses,
 * resuming the coroutine and notifying the provided [RequestResponse] only once,
 * guarded by the shared [Ref.BooleanRef].
 *
 * @constructor Creates a new callback bound to the given completion state,
 * [Continuation] and [RequestResponse].
 */
class ContinuationCallback(
    private val done: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
    private val holder: RequestResponse
) : ErrorListener2, ErrorListener {

    /**
     * Called when the request fails with a [VolleyError].
     * Notifies the [holder] and resumes the coroutine.
     */
    override fun onErrorResponse(error: VolleyError) {

        // Shared flag: whichever callback arrives first notifies the holder and resumes; later
        // calls on either listener are ignored.
        if (!done.element) {
            holder.callback.onError(error)
            // Resumes with Unit; the result reaches the caller only through holder.callback.
            continuation.resume(Unit)
            done.element = true
        }
    }

    /**
     * Called when the request completes successfully with an [ApiResponse].
     */
    override fun onResponse(response: Any?) {

        if (!done.element) {
            // The cast throws on null or any non-ApiResponse value, leaving done false and the
            // coroutine not resumed.
            holder.callback.onSuccess(response as ApiResponse)
            continuation.resume(Unit)
            done.element = true
        }
    }
}
