package requests

import com.android.volley.VolleyError
import org.json.JSONObject

/** The listener of a call whose answer is plain JSON. */
interface JsonCallback {
    fun onSuccess(response: JSONObject)
    fun onFailure(error: VolleyError) {}
}

/** The token of a JSON call with the listener of its answer. */
open class JsonRequestResponse(@JvmField val accessToken: String, @JvmField val callback: JsonCallback)

/** A JSON call whose answer is handed to onResult as it came. */
@Suppress("UNCHECKED_CAST")
fun <T> JsonRequestResponse(accessToken: String, onResult: (T) -> Unit) = JsonRequestResponse(accessToken, object : JsonCallback {
    override fun onSuccess(response: JSONObject) = (onResult as (Any?) -> Unit)(response)
})
