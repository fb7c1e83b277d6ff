package requests

import app.network4.CoroutineScopeRef

/**
 * Pairs an access token with the coroutine scope reference used as callback.
 */
data class RequestResponse(@JvmField val accessToken: String, @JvmField val callback: CoroutineScopeRef)
