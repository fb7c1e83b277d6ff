package requests

import network.ResponseListener
import v1.ApiResponse

/** The access token that authorizes a call, with the listener of its answer. */
class RequestResponse(@JvmField val accessToken: String, @JvmField val callback: ResponseListener<ApiResponse>)
