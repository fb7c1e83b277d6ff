package requests

import app.network4.CoroutineScopeRef

/**
 * Pairs an access token with the coroutine scope reference used as callback.
 */
data class BaseRequestResponse(val accessToken: String, val callback: CoroutineScopeRef)
