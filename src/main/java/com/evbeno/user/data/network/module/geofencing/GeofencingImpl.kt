/*
 * Issues the geofencing zone calls as Volley requests on the app-wide queue: list, read, delete,
 * save, set active and get active. Every request carries Accept-Version 2.0.0 and a Bearer token
 * built from the caller's access token. Each method returns at once, and the result arrives later
 * through the ApiCallback. Only the save path builds a JSON body from a Zone. The other calls put
 * everything in the URL produced by ApiEndPointHelper. Success and error lambdas forward through
 * companion helpers, so each path ends in an onSuccess or onError call.
 */
package com.evbeno.user.data.network.module.geofencing

import com.android.volley.VolleyError
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPointHelper
import com.evbeno.user.module.metrics.geofencing.fragment.detail.model.Zone
import gd.ApiHeaders
import hs.ApiCallback
import hs.ApiJsonBodyRequest
import hs.ApiJsonRequest
import org.json.JSONArray
import org.json.JSONObject
import s1.ApiResponse

class GeofencingImpl : GeofencingInterface {
    override fun performGetGeofencingList(accessToken: String, scope: String, callback: ApiCallback) {
        val finalUrl = ApiEndPointHelper.getGeofencingList(scope)

        val jsonObjectRequest: ApiJsonRequest = object : ApiJsonRequest(
            Method.GET,
            finalUrl,
            null,
            { c -> notifyGeofencingListSuccess(callback, c) },
            { e -> notifyGeofencingListError(callback, e) }
        ) {
            // The map returned by ApiHeaders.create must accept new entries, since the
            // Authorization value is added to it by index assignment.
            override fun getHeaders(): kotlin.collections.Map<String, String> {
                val headers = ApiHeaders.create("Accept-Version", "2.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }
        App.getVolleySingleton().addToRequestQueue(jsonObjectRequest, "performGetGeofencingList")
    }

    /**
     * Removes the zone identified by ref within scope with an HTTP DELETE that has no body; the
     * server's reply is passed on as it is.
     */
    override fun performDeleteZone(accessToken: String, scope: String, ref: String, callback: ApiCallback) {
        val finalUrl = ApiEndPointHelper.getDeleteZone(scope, ref)

        val jsonObjectRequest: ApiJsonRequest = object : ApiJsonRequest(
            Method.DELETE,
            finalUrl,
            null,
            { c -> notifyDeleteZoneSuccess(callback, c) },
            { e -> notifyDeleteZoneError(callback, e) }
        ) {
            override fun getHeaders(): kotlin.collections.Map<String, String> {
                val headers = ApiHeaders.create("Accept-Version", "2.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }
        App.getVolleySingleton().addToRequestQueue(jsonObjectRequest, "performDeleteZone")
    }

    /**
     * Reads one zone by ref; the caller interprets the content of the returned ApiResponse.
     */
    override fun performGetZone(accessToken: String, scope: String, ref: String, callback: ApiCallback) {
        val finalUrl = ApiEndPointHelper.getGetZone(scope, ref)

        val jsonObjectRequest: ApiJsonRequest = object : ApiJsonRequest(
            Method.GET,
            finalUrl,
            null,
            { c -> notifyGetZoneSuccess(callback, c) },
            { e -> notifyGetZoneError(callback, e) }
        ) {
            override fun getHeaders(): kotlin.collections.Map<String, String> {
                val headers = ApiHeaders.create("Accept-Version", "2.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }
        App.getVolleySingleton().addToRequestQueue(jsonObjectRequest, "performGetZone")
    }

    /**
     * Serializes the Zone under a top-level zone key and sends it with PUT through
     * ApiJsonBodyRequest, whose success listener receives a JSONObject and not an ApiResponse.
     */
    override fun performPutGeofencing(accessToken: String, scope: String, zone: Zone, callback: ApiCallback) {
        val finalUrl = ApiEndPointHelper.putGeofencing(scope)

        val data = JSONObject()
        try {
            val zoneJson = JSONObject()
            // type, name, cityName and radius are put without any check; only position and
            // jsonPoints below are optional.
            zoneJson.put("type", zone.type)
            zoneJson.put("name", zone.name)
            zoneJson.put("cityName", zone.cityName)
            zoneJson.put("radius", zone.radius)
            // position is added only when set; for example, lat 48.1 and lng 11.5 yield position:
            // {lat: 48.1, lng: 11.5}.
            if (zone.position != null) {
                val position = JSONObject()
                position.put("lat", zone.position?.lat)
                position.put("lng", zone.position?.lng)

                zoneJson.put("position", position)
            }
            val jsonPoints = zone.jsonPoints
            // jsonPoints holds JSON array text and is parsed into a JSONArray, so it is sent as a
            // real array. A null or empty value leaves the key out. Malformed text makes the
            // JSONArray constructor throw, and the catch below handles that.
            if (jsonPoints != null && jsonPoints.length != 0) {
                zoneJson.put("jsonPoints", JSONArray(jsonPoints))
            }

            data.put("zone", zoneJson)
        } catch (e: Exception) {
            // The failure is printed and passed to the callback as an error, and no PUT is sent.
            e.printStackTrace()
            notifyPutGeofencingError(callback, VolleyError(e))
            return
        }

        val jsonObjectRequest: ApiJsonBodyRequest =
                object : ApiJsonBodyRequest(
                        Method.PUT,
                        finalUrl,
                        data,
                        { c -> notifyPutGeofencingSuccess(callback, c) },
                        { e -> notifyPutGeofencingError(callback, e) }
                ) {
                    override fun getHeaders(): kotlin.collections.Map<String, String> {
                        val headers = ApiHeaders.create("Accept-Version", "2.0.0")
                        headers["Authorization"] = "Bearer $accessToken"
                        return headers
                }
            }
        App.getVolleySingleton().addToRequestQueue(jsonObjectRequest, "performPutGeofencing")
    }

    /**
     * Marks the zone ref as active with a POST that has no body. alertMetricsConfigId may be null
     * and is handed to the URL builder, which decides how it appears.
     */
    override fun performSetActiveZone(accessToken: String, scope: String, ref: String, alertMetricsConfigId: Long?, callback: ApiCallback) {
        val finalUrl = ApiEndPointHelper.getPutActiveZone(scope, ref, alertMetricsConfigId)

        val jsonObjectRequest: ApiJsonRequest = object : ApiJsonRequest(
            Method.POST,
            finalUrl,
            null,
            { c -> notifySetActiveZoneSuccess(callback, c) },
            { e -> notifySetActiveZoneError(callback, e) }
        ) {
            override fun getHeaders(): kotlin.collections.Map<String, String> {
                val headers = ApiHeaders.create("Accept-Version", "2.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }
        App.getVolleySingleton().addToRequestQueue(jsonObjectRequest, "performSetActiveZone")
    }

    /**
     * Asks for the zone that is currently active in the scope, so no ref is needed.
     */
    override fun performGetActiveZone(accessToken: String, scope: String, callback: ApiCallback) {
        val finalUrl = ApiEndPointHelper.getGetActiveZone(scope)

        val jsonObjectRequest: ApiJsonRequest = object : ApiJsonRequest(
            Method.GET,
            finalUrl,
            null,
            { c -> notifyActiveZoneSuccess(callback, c) },
            { e -> notifyActiveZoneError(callback, e) }
        ) {
            override fun getHeaders(): kotlin.collections.Map<String, String> {
                val headers = ApiHeaders.create("Accept-Version", "2.0.0")
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }
        App.getVolleySingleton().addToRequestQueue(jsonObjectRequest, "performGetActiveZone")
    }

    /**
     * Each helper forwards its argument to the callback unchanged, except the PUT success helper,
     * which wraps the raw JSON.
     */
    companion object {

        private fun notifyGeofencingListSuccess(callback: ApiCallback, c: ApiResponse) {
            callback.onSuccess(c)
        }

        private fun notifyGeofencingListError(callback: ApiCallback, e: VolleyError) {
            callback.onError(e)
        }

        private fun notifyDeleteZoneSuccess(callback: ApiCallback, c: ApiResponse) {
            callback.onSuccess(c)
        }

        private fun notifyDeleteZoneError(callback: ApiCallback, e: VolleyError) {
            callback.onError(e)
        }

        private fun notifyGetZoneSuccess(callback: ApiCallback, c: ApiResponse) {
            callback.onSuccess(c)
        }

        private fun notifyGetZoneError(callback: ApiCallback, e: VolleyError) {
            callback.onError(e)
        }

        private fun notifyPutGeofencingError(callback: ApiCallback, e: VolleyError) {
            callback.onError(e)
        }

        /**
         * Wrapping the JSONObject in ApiResponse with a null second argument gives callers the
         * same success type as every other call here; c is nullable and goes in as it is.
         */
        private fun notifyPutGeofencingSuccess(callback: ApiCallback, c: JSONObject?) {
            callback.onSuccess(ApiResponse(c, null))
        }

        private fun notifySetActiveZoneSuccess(callback: ApiCallback, c: ApiResponse) {
            callback.onSuccess(c)
        }

        private fun notifySetActiveZoneError(callback: ApiCallback, e: VolleyError) {
            callback.onError(e)
        }

        private fun notifyActiveZoneSuccess(callback: ApiCallback, c: ApiResponse) {
            callback.onSuccess(c)
        }

        private fun notifyActiveZoneError(callback: ApiCallback, e: VolleyError) {
            callback.onError(e)
        }
    }
}
