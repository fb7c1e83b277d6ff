/*
 * Turns Volley responses into typed results written to a shared Ref.ObjectRef, with the id given
 * at construction choosing the parse path. The JSONObject onResponse decodes BaseData, splits it
 * with NodeParser and keeps the first DateResponse flagged as an installation. The ApiResponse
 * onResponse maps ids 0 to 3, and any other id, to a location, documentation, URL string, policy
 * list or version result. onErrorResponse only logs the error body under a tag picked by id and
 * never writes ref. A caller reads ref.element once a callback has run; when no installation node
 * is found it keeps its previous value.
 */
package app.api

import android.util.Log
import app.data.NodeParser
import app.helpers.BaseDataSource
import app.http.ApiResponse
import app.network.ApiCallback
import app.network4.ResponseListener
import com.android.volley.VolleyError
import com.google.gson.reflect.TypeToken
import com.evbeno.home.network.data.BboxLocationResponse
import com.evbeno.network.model.BaseResponse
import com.evbeno.network.model.response.VersionSystemResponse
import com.evbeno.user.base.model.response.DocumentationResponse
import com.evbeno.user.base.model.response.PolicyHomeResponse
import com.evbeno.workshop.network.data.BaseData
import com.evbeno.workshop.network.data.nodes.DateResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class ApiCallbackHandler(
    val ref: Ref.ObjectRef<Any?>,
    val owner: ApiRepository,
    val id: Int
) : ApiCallback, ResponseListener {

    /**
     * Same as the primary constructor, with owner and ref swapped.
     */
    constructor(owner: ApiRepository, ref: Ref.ObjectRef<Any?>, id: Int) : this(ref, owner, id)

    override fun onResponse(response: JSONObject) {
        val gson = owner.gson
        val baseData = gson.fromJson(response.toString(), BaseData::class.java)
        val nodes = NodeParser.parseNodes(baseData!!)
        // parseNodes may yield null or an empty list, and either one leaves ref unchanged.
        if (!nodes.isNullOrEmpty()) {
            // Keeps the first node that is an installation date.
            for (node in nodes) {
                val next = owner.gson.fromJson(node.toString(), DateResponse::class.java)
                if (next.isInstallation) {
                    ref.element = next
                    return
                }
            }
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        when (id) {
            // Ids 0, 2 and 4 log under the class name; ids above 4 or below 0 reach the else
            // branch, which adds " getProvinces" to that name.
            0, 2, 4 -> {
                // Only errors that carry a response body are logged, decoded as UTF-8; an error
                // with no networkResponse is ignored.
                if (error?.networkResponse?.data != null) {
                    val tag = BaseDataSource.simpleClassName(this)
                    val message = String(error.networkResponse!!.data, Charsets.UTF_8)
                    Log.e(tag, message)
                }
            }
            1 -> {
                if (error?.networkResponse?.data != null) {
                    val tag = "getDocumentation"
                    val message = String(error.networkResponse!!.data, Charsets.UTF_8)
                    Log.e(tag, message)
                }
            }
            3 -> {
                if (error?.networkResponse?.data != null) {
                    val name = "PolicySelectorViewModel"
                    val message2 = String(error.networkResponse!!.data, Charsets.UTF_8)
                    Log.e(name, message2)
                }
            }
            else -> if (error?.networkResponse?.data != null) {
                val tag2 = BaseDataSource.simpleClassName(this) + " getProvinces"
                val message3 = String(error.networkResponse!!.data, Charsets.UTF_8)
                Log.e(tag2, message3)
            }
        }
    }

    override fun onResponse(response: ApiResponse) {
        when (id) {
            0 -> {
                val fromJson = owner.gson.fromJson((response.data as JSONObject).toString(), BaseResponse::class.java)
                ref.element = fromJson.toClass(BboxLocationResponse::class.java) as BboxLocationResponse
            }
            1 -> {
                val gson = owner.gson
                val responseData = gson.fromJson((response.data!! as JSONObject).toString(), BaseResponse::class.java)
                ref.element = responseData.toClass(DocumentationResponse::class.java) as DocumentationResponse
            }
            2 -> {
                val value = response.data as JSONObject
                // Id 2 reads response.url straight from the raw JSON; getJSONObject or getString
                // throws JSONException if its key is missing.
                val response = value.getJSONObject("response")
                val string = response.getString("url")
                ref.element = string
            }
            3 -> {
                val fromJson2 = owner.gson.fromJson((response.data as JSONObject).toString(), BaseResponse::class.java)
                // The anonymous TypeToken keeps the List<PolicyHomeResponse> element type at
                // runtime, which a plain Class object cannot express.
                ref.element = fromJson2.toClass(object : TypeToken<List<PolicyHomeResponse>>() {}.type) as List<PolicyHomeResponse>
            }
            else -> {
                // Any other id decodes VersionSystemResponse directly rather than through
                // BaseResponse, and logs its appVersions at error level before storing it.
                val versionResponse = owner.gson.fromJson((response.data as JSONObject).toString(), VersionSystemResponse::class.java)
                    .convertTo(VersionSystemResponse::class.java) as VersionSystemResponse
                val simpleClassName = BaseDataSource.simpleClassName(this)
                val appVersions = versionResponse.appVersions
                Log.e(simpleClassName, appVersions)
                ref.element = versionResponse
            }
        }
    }
}
