package app.api.request

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import com.evbeno.home.network.data.BboxLocationResponse
import com.evbeno.network.model.BaseResponse
import com.evbeno.user.base.model.response.DocumentationResponse
import com.evbeno.user.base.model.response.PolicyHomeResponse
import com.evbeno.user.core.App
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import requests.RequestResponse
import requests.ValueRequest
import v1.ApiResponse

/**
 * The listener of one ApiRepository call: an even index reads the answer its call expects and
 * hands it on, an odd one takes the error; only the first of them resumes the waiting coroutine.
 */
class ResponseCallback(
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
    private val holder: RequestResponse,
    private val index: Int
) : Response.Listener<ApiResponse>, Response.ErrorListener {

    override fun onResponse(response: ApiResponse) {
        if (resumed.element) return
        resumed.element = true
        @Suppress("UNCHECKED_CAST")
        if (holder is ValueRequest<*>) (holder.onResult as (Any?) -> Unit)(read(response))
        else holder.callback.onResponse(response)
        continuation.resume(Unit)
    }

    override fun onErrorResponse(error: VolleyError?) {
        if (resumed.element) return
        resumed.element = true
        holder.callback.onErrorResponse(error)
        continuation.resume(Unit)
    }

    private fun read(response: ApiResponse): Any? {
        val body = Gson().fromJson(response.data.toString(), BaseResponse::class.java)
        return when (index) {
            0 -> response.data.optJSONObject("response")?.optInt("hiddenMode") == 1 || response.data.optInt("hiddenMode") == 1
            2 -> body.toClass(BboxLocationResponse::class.java)
            4 -> body.toClass(DocumentationResponse::class.java)
            10 -> response.data.optInt("response")
            12 -> body.toType(object : TypeToken<List<PolicyHomeResponse>>() {}.type)
            14 -> {
                App.getInstance().getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE).edit()
                    .putString("WORKSHOP_TOKEN", response.data.optString("access_token")).apply()
                true
            }
            else -> true
        }
    }
}
