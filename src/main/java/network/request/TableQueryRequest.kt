/*
 * Builds a request whose headers carry a version, a bearer token and, on later pages, the
 * continuation keys from the pagination helper; both listeners are ResumeCallback instances.
 */
package network.request

import app.network4.JsonVolleyRequest
import app.model3.PaginationHelper
import requests.RequestResponse

class TableQueryRequest(
    url: String,
    val auth: RequestResponse,
    val token: PaginationHelper,
    responseCallback: ResumeCallback,
    listener: ResumeCallback
) : JsonVolleyRequest(
    0,
    url, responseCallback, listener
) {

    override fun getHeaders(): MutableMap<String, String> {
        return HashMap<String, String>().apply {
            put("Accept-Version", "2.0.0")
            put("Authorization", "Bearer ${auth.accessToken}")
            // An empty next-row key means that no continuation headers are sent; the partition and
            // location keys are sent only together with it.
            if (token.xCTokenNextRowKey != "") {
                put("X-CToken-Next-Row-Key", token.xCTokenNextRowKey)
                put("X-CToken-Next-Partition-Key", token.xCTokenNextPartitionKey)
                put("X-CToken-Target-Location", token.xCTokenTargetLocation)
            }
        }
    }
}
