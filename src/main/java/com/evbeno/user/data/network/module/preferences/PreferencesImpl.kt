/*
 * Sends the preference calls through the app's shared Volley queue: one GET that reads preferences
 * and two PATCH calls that set a single boolean flag. Each call builds its URL from
 * ApiEndPointHelper, wraps the ApiCallback in a SuccessListener and a FailureListener, and queues
 * the request under a string tag. The companion methods hand results back to the callback. Both
 * PATCH results are wrapped in an ApiResponse, so every caller gets the same type whether it read
 * or wrote.
 */
package com.evbeno.user.data.network.module.preferences

import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPointHelper
import callbacks.ApiCallback
import id.FailureListener
import id.SuccessListener
import org.json.JSONObject
import s1.ApiResponse

class PreferencesImpl : PreferencesInterface {

	override fun performGetPreferences(accessToken: String, callback: ApiCallback) {

		val url = ApiEndPointHelper.getPreferences
		val getRequest = PreferencesGetRequest(
			accessToken, url,
			SuccessListener(callback, 9),
			FailureListener(callback, 10)
		)

		App.getRequestManager().add(getRequest, "performGetPreferences")
	}

	override fun performPatchPreferences(
		accessToken: String,
		scope: String,
		flag: Boolean?,
		key: String,
		value: Boolean?,
		callback: ApiCallback
	) {

		// The scope and the optional flag go into the URL, while the key and the value go into the
		// body.
		val url = ApiEndPointHelper.patchPreferences(scope, flag)

		val body  = JSONObject()
		try {
			val principalTelemetryPreferences = JSONObject()
			val preferences = JSONObject()

			// For key "k" and value true the body becomes
			// {"preferences":{"principalTelemetryPreferences":{"k":true}}}. A null value drops the
			// key, which leaves the inner object empty.
			principalTelemetryPreferences.put(key, value)
			preferences.put("principalTelemetryPreferences", principalTelemetryPreferences)
			body.put("preferences", preferences)

		} catch (e: Exception) {
			e.printStackTrace()
		}

		val patchRequest = PreferencesPatchRequest(
			accessToken, url, body,
			SuccessListener(callback, 8),
			FailureListener(callback, 9)
		)

		App.getRequestManager().add(patchRequest, "performPatchPreferences")
	}

	override fun performTelemetryPreferences(
		accessToken: String?,
		scope: String?,
		flag: Boolean?,
		key: String?,
		value: Boolean?,
		callback: ApiCallback?
	) {

		// A null scope throws NullPointerException here, before any request is built.
		val url = ApiEndPointHelper.patchPreferences(scope!!, flag)

		val body  = JSONObject()
		try {
			val telemetryPreferences = JSONObject()
			val preferences = JSONObject()

			// A null key makes JSONObject throw. The catch only logs it, so the request still goes
			// out with the empty body {}.
			telemetryPreferences.put(key, value)
			preferences.put("telemetryPreferences", telemetryPreferences)
			body.put("preferences", preferences)

		} catch (e: Exception) {
			e.printStackTrace()
		}

		val patchRequest = PreferencesTelemetryRequest(
			accessToken, url, body,
			SuccessListener(callback, 10),
			FailureListener(callback, 11)
		)

		App.getRequestManager().add(patchRequest, "performPatchPreferences")
	}

	companion object {

		@JvmStatic
		fun getPreferencesResponse(callback: ApiCallback, response: ApiResponse) {
			onGetPreferencesSuccess(callback, response)
		}

		@JvmStatic
		fun getPreferencesError(callback: ApiCallback, error: VolleyError) {
			onGetPreferencesError(callback, error)
		}

		@JvmStatic
		fun patchPreferencesResponse(callback: ApiCallback, response: JSONObject) {
			onPatchPreferencesSuccess(callback, response)
		}

		@JvmStatic
		fun patchPreferencesError(callback: ApiCallback, error: VolleyError) {
			onPatchPreferencesError(callback, error)
		}


		@JvmStatic
		fun telemetryPreferencesResponse(callback: ApiCallback?, response: JSONObject) {
			onTelemetryPreferencesSuccess(callback, response)
		}

		@JvmStatic
		fun telemetryPreferencesError(callback: ApiCallback?, error: VolleyError) {
			onTelemetryPreferencesError(callback, error)
		}

		private fun onGetPreferencesSuccess(callback: ApiCallback, response: ApiResponse) {
			callback.onSuccess(response)
		}

		private fun onGetPreferencesError(callback: ApiCallback, error: VolleyError) {
			callback.onError(error)
		}


		private fun onPatchPreferencesSuccess(callback: ApiCallback, response: JSONObject) {
			// The PATCH reply arrives as a raw JSONObject, so it is wrapped with a null second
			// argument to match the GET path.
			callback.onSuccess(ApiResponse(response, null))
		}

		private fun onPatchPreferencesError(callback: ApiCallback, error: VolleyError) {
			callback.onError(error)
		}


		private fun onTelemetryPreferencesSuccess(callback: ApiCallback?, response: JSONObject) {
			val apiResponse = ApiResponse(response, null)
			// The telemetry callback is nullable, so a missing callback just drops the result.
			callback?.onSuccess(apiResponse)
		}

		private fun onTelemetryPreferencesError(callback: ApiCallback?, error: VolleyError) {
			callback?.onError(error)
		}
	}
}
