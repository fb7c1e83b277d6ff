/*
 * Turns a JSON error object into one message string. It first maps the object with Gson to
 * BaseErrors and returns the information of the first VolleyErrorResponse in the converted list.
 * On any exception it falls back to reading errors[0].information[0] directly. An empty string
 * comes back when neither path finds a message.
 */
package app.network4

import android.util.Log
import com.google.gson.GsonBuilder
import com.evbeno.network.model.errors.BaseErrors
import com.evbeno.network.model.errors.VolleyErrorResponse
import org.json.JSONException
import org.json.JSONObject

object ErrorMessages {
    private val TAG: String = (ErrorMessages::class.java).simpleName

    @JvmStatic
    @Throws(JSONException::class)
    fun getErrorMessage(obj: JSONObject?): String {
        var str = ""
        val builder = GsonBuilder()
        // Only fields annotated with Gson's @Expose are read, so other JSON keys are ignored.
        builder.excludeFieldsWithoutExposeAnnotation()
        val create = builder.create()
        Log.e("getErrorMessage", obj.toString())
        try {
            val build = (create.fromJson(obj.toString(), BaseErrors::class.java) as BaseErrors<*>).convertTo(ErrorListType().type) as MutableList<*>?
            return if (build == null || (build[0] as VolleyErrorResponse).getInformation() == null) {
                ""
            } else {
                (build[0] as VolleyErrorResponse).getInformation()
            }
        } catch (e: Exception) {
            Log.e("$TAG getErrorMessage", "catch")
            if (obj!!.has("errors")) {
                val arr = (obj.getJSONArray("errors"))
                val str2 = (JSONObject(arr[0].toString()).getJSONArray("information"))
                // An element that is itself an object yields its message field; a plain string
                // element fails to parse as an object and is returned as is.
                try {
                    str = JSONObject(str2[0].toString()).getString("message")
                } catch (ignored: Exception) {
                    str = str2[0].toString()
                }
            }
            return str
        }
    }
}
