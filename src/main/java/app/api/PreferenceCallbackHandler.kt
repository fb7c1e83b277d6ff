/*
 * Handles two Volley results for ApiRepository, with the label choosing the branch. Label 0 stores
 * a hiddenMode flag in the app's private shared preferences. Any other label parses the body as a
 * BaseResponse and sets owner.app.customerInfo to the CustomerResponse converted from it. Errors
 * are only logged: with the tag getHiddenMode for label 0 and with the class name otherwise.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.helpers.BaseDataSource
import callbacks.ApiCallback
import v1.ApiResponse
import com.android.volley.VolleyError
import com.evbeno.network.model.BaseResponse
import com.evbeno.user.base.model.response.CustomerResponse
import org.json.JSONObject

internal class PreferenceCallbackHandler(val owner: ApiRepository, val label: Int) : ApiCallback {

    override fun onErrorResponse(error: VolleyError?) {
        when (label) {
            0 -> if (error?.networkResponse?.data != null) {
                val tag = "getHiddenMode"
                val body = String(error.networkResponse!!.data, Charsets.UTF_8)
                Log.e(tag, body)
            }
            else -> if (error?.networkResponse?.data != null) {
                val tag = BaseDataSource.simpleClassName(this)
                val body = String(error.networkResponse!!.data, Charsets.UTF_8)
                Log.e(tag, body)
            }
        }
    }

    override fun onResponse(response: ApiResponse) {
        when (label) {
            0 -> {
                val prefs: SharedPreferences = owner.app.getSharedPreferences("EVBENO_PREF", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                val json = response.data as JSONObject?
                if (json != null && json.isNull("hiddenMode")) {
                    editor?.putBoolean("hiddenMode", false)?.apply()
                } else if (editor != null) {
                    val finalEditor = editor.putBoolean("hiddenMode", json!!.getInt("hiddenMode") == 1)
                    finalEditor?.apply()
                }
            }
            else -> owner.app.customerInfo = (owner.gson.fromJson((response.data!! as JSONObject).toString(), BaseResponse::class.java).toClass(CustomerResponse::class.java) as CustomerResponse)
        }
    }
}
