/*
 * Adapts a Retrofit call for a suspend function. The delegate adapter's call is awaited using the
 * continuation passed as the last argument. isNullable selects the await that accepts a null body.
 */
package evvavel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import retrofit2.Call
import retrofit2.CallAdapter

@Suppress("UNCHECKED_CAST")
internal class SuspendCallAdapter(
    requestFactory: RequestFactory,
    callFactory: okhttp3.Call.Factory,
    responseConverter: ResponseConverter,
    val adapter: CallAdapter<Any?, Any?>,
    val isNullable: Boolean,
) : CallAdapted(requestFactory, callFactory, responseConverter) {

    override fun adapt(call: Call<Any?>, args: Array<Any?>): Any? {
        val suspendCall = adapter.adapt(call) as Call<Any?>
        val continuation = args.last() as Continuation<Any?>
        return try {
            if (isNullable) (suspendCall as Call<Unit?>)::awaitNullableResponse.startCoroutineUninterceptedOrReturn(
                continuation
            ) else suspendCall::awaitResponse.startCoroutineUninterceptedOrReturn(continuation)
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (e: Throwable) {
            // JVM errors, ThreadDeath and LinkageError are rethrown above. Any other failure is
            // dispatched to the continuation while COROUTINE_SUSPENDED is returned, so the caller
            // never receives it as a synchronous throw.
            continuation.dispatchException(e)
            COROUTINE_SUSPENDED
        }
    }
}
