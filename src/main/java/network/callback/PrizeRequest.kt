package network.callback

import app.network4.JsonVolleyRequest
import com.android.volley.Request
import com.android.volley.Response
import requests.RequestResponse

/**
 * A GET of the campaign's prizes service with the session's token. The five-argument form also names
 * which of the repository's calls it is (1 the customer's link, 2 the invited friends' count).
 */
class PrizeRequest : JsonVolleyRequest {
    private val holder: RequestResponse

    constructor(holder: RequestResponse, url: String, listener: Response.Listener<*>, errorListener: Response.ErrorListener) :
        super(Request.Method.GET, url, listener, errorListener) {
        this.holder = holder
    }

    constructor(kind: Int, errorListener: Response.ErrorListener, listener: Response.Listener<*>, url: String, holder: RequestResponse) :
        super(Request.Method.GET, url, listener, errorListener) {
        this.holder = holder
    }

    override fun getHeaders(): MutableMap<String, String> = hashMapOf(
        "Accept-Version" to "1.0.0",
        "Authorization" to "Bearer ${holder.accessToken}"
    )
}
