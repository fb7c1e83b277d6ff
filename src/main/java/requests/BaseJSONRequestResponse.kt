/*
 * Immutable pairing of an access token with a ResponseListener callback.
 */
package requests

import app.network4.ResponseListener

data class BaseJSONRequestResponse(val accessToken: String, val callback: ResponseListener)
