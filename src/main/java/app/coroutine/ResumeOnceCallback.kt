/*
 * Resumes a suspended coroutine the first time an ApiResponse arrives, using a shared boolean flag
 * so that later deliveries are ignored.
 */
package app.coroutine

import app.network4.CoroutineScopeRef
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import listener.ErrorListener2
import model.ApiResponse

class ResumeOnceCallback(
    val guard: Ref.BooleanRef,
    val continuation: Continuation<Unit>,
    scopeRef: CoroutineScopeRef,
) : ErrorListener2<ApiResponse> {

    override fun accept(apiResponse: ApiResponse) {
        if (!guard.element) {
            // The flag is set before resuming so that a repeated call cannot resume twice.
            guard.element = true
            continuation.resumeWith(Result.success(Unit))
        }
    }

}
