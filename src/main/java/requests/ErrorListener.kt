package requests

import network.ResponseListener
import v1.ApiResponse

/** A listener of a backend call whose answer is an ApiResponse. */
interface ErrorListener : ResponseListener<ApiResponse>
