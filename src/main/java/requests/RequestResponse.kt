package requests

import app.network4.CoroutineScopeRef

/**
 * Pairs an access token with the coroutine scope reference used as callback.
 */
open class RequestResponse(@JvmField val accessToken: String, @JvmField val callback: CoroutineScopeRef)

/** A call whose answer, once read, is handed to onResult. */
class ValueRequest<T>(accessToken: String, @JvmField val onResult: (T) -> Unit) :
    RequestResponse(accessToken, object : CoroutineScopeRef {})

fun <T> RequestResponse(accessToken: String, onResult: (T) -> Unit): RequestResponse = ValueRequest(accessToken, onResult)
