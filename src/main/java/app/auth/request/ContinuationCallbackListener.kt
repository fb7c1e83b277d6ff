package app.auth.request

import N3.k_2
import N3.l_2
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import login.LoginResponseListener
import login.ResponseHolderListener
import v1.ApiResponse

/**
 * Same first-result-only handling as ContinuationResponseListener, but reports to a
 * CoroutineScopeRef cast to the listener type that kind selects.
 */
class ContinuationCallbackListener(
    val called: Ref.BooleanRef,
    val continuation: Continuation<Unit>,

    val callback: CoroutineScopeRef,
    val kind: Int
) : l_2<ApiResponse>, k_2 {

    override fun a(response: ApiResponse?) {
        // The flag is shared with the paired listener, so only one of success or error gets
        // through.
        if (called.element) return
        called.element = true
        (callback as LoginResponseListener).onResponse(response!!)
        // The callback runs before the resume, so the waiting code sees whatever the callback
        // stored.
        continuation.resume(Unit)
    }

    override fun c(error: VolleyError?) {
        if (called.element) return
        called.element = true
        // kind 1 reports to a LoginResponseListener, every other kind to a ResponseHolderListener
        if (kind == 1) {
            (callback as LoginResponseListener).onErrorResponse(error)
        } else {
            (callback as ResponseHolderListener).onErrorResponse(error)
        }
        continuation.resume(Unit)
    }
}
