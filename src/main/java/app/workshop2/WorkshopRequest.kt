package app.workshop2

import app.config3.ServerConfig
import app.network4.JsonVolleyRequest
import com.android.volley.Response
import org.json.JSONObject
import requests.JsonRequestResponse
import requests.RequestResponse
import v1.ApiResponse

/** A call to the appointments service with its bearer token: a query, a date request or the token itself. */
class WorkshopRequest : JsonVolleyRequest {
    private val token: String
    private val tokenForm: Boolean

    /** POST of a query, with the workshop token. */
    constructor(
        url: String,
        query: JSONObject,
        successListener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener,
        callback: JsonRequestResponse
    ) : super(Method.POST, url, query, successListener, errorListener) {
        token = callback.accessToken
        tokenForm = false
    }

    /** GET of an appointment date (url first), with the user's token. */
    constructor(url: String, holder: RequestResponse, successListener: Response.Listener<ApiResponse>, errorListener: Response.ErrorListener) :
        super(Method.GET, url, successListener, errorListener) {
        token = holder.accessToken
        tokenForm = false
    }

    /** POST of the client-credentials form for the workshop token (request first). */
    constructor(holder: RequestResponse, url: String, successListener: Response.Listener<ApiResponse>, errorListener: Response.ErrorListener) :
        super(Method.POST, url, successListener, errorListener) {
        token = holder.accessToken
        tokenForm = true
    }

    override fun getHeaders(): MutableMap<String, String> = hashMapOf("Authorization" to "Bearer $token")

    override fun getParams(): Map<String, String>? = if (tokenForm) mapOf(
        "grant_type" to "client_credentials", "client_id" to ServerConfig.clientId, "client_secret" to ServerConfig.clientSecret
    ) else super.getParams()
}
