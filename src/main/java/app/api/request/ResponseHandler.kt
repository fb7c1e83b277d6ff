package app.api.request

import com.android.volley.Response
import com.android.volley.VolleyError
import com.evbeno.network.model.response.VersionSystemResponse
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import v1.ApiResponse

/**
 * The listener of the calls without a session: index 0 reads the system version, 2 the terms' HTML;
 * odd indexes are the errors, which leave the result as it was.
 */
class ResponseHandler<T>(
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
    private val onResult: (T) -> Unit,
    private val index: Int
) : Response.Listener<ApiResponse>, Response.ErrorListener {

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: ApiResponse) {
        if (resumed.element) return
        resumed.element = true
        when (index) {
            0 -> onResult(Gson().fromJson(response.data.toString(), VersionSystemResponse::class.java)
                .toClass(VersionSystemResponse::class.java) as T)
            else -> onResult(response.data.optJSONObject("response")?.optString("html").orEmpty() as T)
        }
        continuation.resume(Unit)
    }

    override fun onErrorResponse(error: VolleyError?) {
        if (resumed.element) return
        resumed.element = true
        continuation.resume(Unit)
    }
}
