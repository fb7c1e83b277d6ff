package network.request

import app.network4.JsonVolleyRequest
import com.android.volley.Request
import requests.RequestResponse

/** A call with the session's token (Accept-Version 2.0.0) whose answer resumes the waiting coroutine. */
class ResumeRequest(
    url: String,
    val auth: RequestResponse,
    responseCallback: ResumeCallback,
    listener: ResumeCallback,
    method: Int = Request.Method.GET
) : JsonVolleyRequest(method, url, responseCallback, listener) {

    override fun getHeaders(): MutableMap<String, String> = hashMapOf(
        "Accept-Version" to "2.0.0",
        "Authorization" to "Bearer ${auth.accessToken}"
    )
}
