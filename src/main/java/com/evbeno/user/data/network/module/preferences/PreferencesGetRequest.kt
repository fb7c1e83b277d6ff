/*
 * Volley GET request with no body whose headers carry Accept-Version 1.0.0 and a Bearer
 * Authorization value built from the given access token.
 */
package com.evbeno.user.data.network.module.preferences

import com.android.volley.Request
import gd.HeaderUtils
import hs.JsonNoBodyRequest
import y3.ErrorListener
import y3.ResponseListener

class PreferencesGetRequest(
	val accessToken: String,
	url: String,
	listener:
	ResponseListener,
	errorListener: ErrorListener
) : JsonNoBodyRequest(Request.Method.GET, url, null, listener, errorListener) {

	override fun getHeaders(): MutableMap<String, String> {

		return HeaderUtils.singleHeader("Accept-Version", "1.0.0").apply {
			put("Authorization", "Bearer $accessToken")
		}
	}
}
