/*
 * Cancellation handler that cancels the wrapped Retrofit call, ignoring the cause.
 */
package evvavel

import retrofit2.Call

internal class ActionHandler(val call: Call<*>) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) = call.cancel()
}
