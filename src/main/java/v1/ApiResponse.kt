package v1

import org.json.JSONObject

/**
 * A backend answer: its JSON body (an empty object for an empty body) and its response headers.
 */
class ApiResponse(@JvmField val data: JSONObject, @JvmField val headers: Map<String, String>?) {
    val result: JSONObject get() = data
    val body: JSONObject get() = data
}
