/*
 * Reports a yes/no outcome of Volley calls through a shared Ref.BooleanRef, with the label
 * choosing how each response and error is handled. The JSONObject onResponse copies the
 * replacement flag of the first parsed node. The ApiResponse onResponse sets the flag from
 * isSubstitutable for label 0, saves an access token and sets true for label 2, and sets true for
 * any other label. Errors for label 2 and for labels outside 0 to 2 set the flag to false after
 * logging, while labels 0 and 1 only log.
 */
package app.api

import android.util.Log
import app.data.NodeParser
import app.helpers.BaseDataSource
import app.http.ApiResponse
import app.network.ApiCallback
import app.network4.ResponseListener
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.evbeno.home.network.data.IsSubstitutableResponse
import com.evbeno.network.model.BaseResponse
import com.evbeno.workshop.network.data.BaseData
import com.evbeno.workshop.network.data.nodes.DateResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class WorkshopCallbackHandler(
    val owner: ApiRepository,
    val flagRef: Ref.BooleanRef,
    val label: Int
) : ApiCallback, ResponseListener {

    /**
     * The two-argument form fixes the label at 3, which falls to the else branches: true on
     * success and false on error.
     */
    constructor(flagRef: Ref.BooleanRef, owner: ApiRepository) : this(owner, flagRef, 3)

    override fun onResponse(response: JSONObject) {
        val gson = owner.gson
        val baseData = gson.fromJson(response.toString(), BaseData::class.java)
        val nodes = NodeParser.parseNodes(baseData!!)
        // Only the first node is read; a null or empty node list leaves flagRef unchanged.
        val node = nodes?.firstOrNull()
        if (node != null) {
            val gson2: Gson = owner.gson
            val jsonString = node.toString()
            val fromJson = gson2.fromJson(jsonString, DateResponse::class.java)
            val replacement = fromJson.replacement
            flagRef.element = replacement
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        when (label) {
            0 -> if (error?.networkResponse?.data != null) {
                val tag = "checkIfHackIsSubstitutable"
                val message = String(error.networkResponse!!.data, Charsets.UTF_8)
                Log.e(tag, message)
            }
            1 -> if (error?.networkResponse?.data != null) {
                val s = BaseDataSource.simpleClassName(this)
                val sb = StringBuilder(s)
                sb.append(" getProvinces")
                val tag2 = sb.toString()
                val message2 = String(error.networkResponse!!.data, Charsets.UTF_8)
                Log.e(tag2, message2)
            }
            2 -> {
                if (error?.networkResponse?.data != null) {
                    val TAG = "getWorkshopToken"
                    Log.e(TAG, String(error.networkResponse!!.data, Charsets.UTF_8))
                }
                // A token failure is recorded as false even when there is no response body to log.
                flagRef.element = false
            }
            else -> {
                if (error?.networkResponse?.data != null) {
                    val tag3 = BaseDataSource.simpleClassName(this)
                    val message3 = String(error.networkResponse!!.data, Charsets.UTF_8)
                    Log.e(tag3, message3)
                }
                flagRef.element = false
            }
        }
    }

    override fun onResponse(response: ApiResponse) {
        when (label) {
            0 -> {
                val responseData = owner.gson.fromJson((response.data!! as JSONObject).toString(), BaseResponse::class.java)
                val value = responseData.toClass(IsSubstitutableResponse::class.java) as IsSubstitutableResponse
                flagRef.element = value.isSubstitutable
            }
            2 -> {
                val em = owner.app.getSharedPreferences("EVBENO_PREF", 0).edit()
                // Mode 0 is Context.MODE_PRIVATE; a missing access_token throws JSONException
                // before flagRef is set to true.
                em?.putString("WORKSHOP_TOKEN", (response.data as JSONObject).getString("access_token"))?.apply()
                flagRef.element = true
            }
            else -> {
                flagRef.element = true
            }
        }
    }
}
