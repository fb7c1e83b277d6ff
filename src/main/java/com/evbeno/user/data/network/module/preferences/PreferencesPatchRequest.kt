/*
 * Volley PATCH request that sends the given JSON body. Its headers match the GET request:
 * Accept-Version 1.0.0 plus a Bearer Authorization value built from the access token.
 */
package com.evbeno.user.data.network.module.preferences

import com.android.volley.Request
import gd.HeaderUtils
import hs.JsonBodyRequest
import org.json.JSONObject
import y3.ErrorListener
import y3.ResponseListener

class PreferencesPatchRequest(
	val accessToken: String,
	url: String,
	val jsonBody: JSONObject?,
	listener: ResponseListener,
	errorListener: ErrorListener
) : JsonBodyRequest(Request.Method.PATCH, url, jsonBody, listener, errorListener) {

	override fun getHeaders(): MutableMap<String, String> {

		return HeaderUtils.singleHeader("Accept-Version", "1.0.0").apply {
			put("Authorization", "Bearer $accessToken")
		}
	}
}
