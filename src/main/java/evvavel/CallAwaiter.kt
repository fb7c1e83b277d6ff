/*
 * Suspends a coroutine on a Retrofit call. The call is enqueued with a ResponseCallback that
 * resumes the continuation, using mode 0 for a non-null body and mode 1 for a nullable one.
 * Cancelling the coroutine cancels the call.
 */
package evvavel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

suspend fun Call<Any?>.awaitResponse(): Any? {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(ActionHandler(this))
        enqueue(ResponseCallback(continuation, 0))
    }
}

@Suppress("UNCHECKED_CAST")
suspend fun Call<Unit?>.awaitNullableResponse(): Any? {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(ActionHandler(this))
        (this as Call<Any?>).enqueue(ResponseCallback(continuation, 1))
    }
}

/**
 * Schedules an ExceptionRunnable holding the exception and this continuation on the Default
 * dispatcher, so it runs outside the current stack.
 */
internal fun Continuation<*>.dispatchException(e: Throwable) =
    Dispatchers.Default.dispatch(
        context,
        ExceptionRunnable(e, this)
    )
