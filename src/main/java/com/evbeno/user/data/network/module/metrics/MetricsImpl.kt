/*
 * Fetches vehicle statistics, metrics and vehicle data with authenticated GET requests over
 * Volley. Each method builds its URL and wraps the caller's ApiCallback in success and error
 * listeners that forward the result unchanged. It then adds Accept-Version and Bearer
 * Authorization headers in an anonymous ApiStringRequest and queues the request on the App
 * singleton with a tag. The statistics and both metrics calls ask for version 2.0.0, while the
 * vehicle data call asks for 1.0.0. The class holds no state of its own.
 */
package com.evbeno.user.data.network.module.metrics

import com.android.volley.Request
import com.android.volley.Response
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPointHelper
import hs.ApiCallback
import hs.ApiStringRequest
import s1.ApiResponse

/*
    Metrics Components
 */
internal class MetricsImpl : MetricsInterface {
    //region Public methods

    override fun performGetStatistics(token: String?, vin: String?, type: String, history: Long, current: Long, callback: ApiCallback) {

        // Statistics have no endpoint URL
        val url = ""
        val successListener = Response.Listener<ApiResponse> { response ->
            callback.onSuccess(response)
        }
        // Error handler
        val errorListener = Response.ErrorListener { error ->
            callback.onError(error)
        }

        val jsonRequest = object : ApiStringRequest(Request.Method.GET, url, null, successListener, errorListener) {

            override fun getHeaders(): MutableMap<String, String> {

                val header = HashMap<String,String>()
                header["Accept-Version"] = "2.0.0"
                // token is nullable and a Kotlin string template turns null into the text "null",
                // so a missing token is sent as "Bearer null"; the same holds in the other methods
                // here.
                header["Authorization"] = "Bearer $token"

                return header
            }
        }
        App.getInstance().addToRequestQueue(jsonRequest, "performGetStatistics")
    }


    /*
       Metrics Query
    */
    override fun performGetMetrics(token: String?, vin: String?, type: String, value: String, callback: ApiCallback) {

        // This overload addresses one metric by vin, type and value; the other performGetMetrics
        // overload asks for all metrics over a scope instead.
        val url = ApiEndPointHelper.getMetrics(vin, type, value)
        val successListener = Response.Listener<ApiResponse> { response ->

            callback.onSuccess(response)
        }
        // Error handler
        val errorListener = Response.ErrorListener { error ->


            callback.onError(error)
        }

        val jsonRequest = object : ApiStringRequest(Request.Method.GET, url, null, successListener, errorListener) {

            override fun getHeaders(): MutableMap<String, String> {

                val header = HashMap<String,String>()
                header["Accept-Version"] = "2.0.0"
                header["Authorization"] = "Bearer $token"


                return header
            }
        }
        // Both performGetMetrics overloads queue under the same "performGetMetrics" tag, so
        // anything that selects requests by this tag matches both.
        App.getInstance().addToRequestQueue(jsonRequest, "performGetMetrics")

    }


    /*
        Metrics Request
     */
    override fun performGetMetrics(request: MetricsRequest.GetMetricsRequest, callback: ApiCallback) {
        // scope is the only request field used to build the URL; the token is taken from the same
        // request object when the header below is built.
        val time = request.scope
        val url = ApiEndPointHelper.getAllMetrics(time)
        val successListener = Response.Listener<ApiResponse> { response ->


            callback.onSuccess(response)
        }
        // Error handler
        val errorListener = Response.ErrorListener { error ->


            callback.onError(error)
        }

        val jsonRequest = object : ApiStringRequest(Request.Method.GET, url, null, successListener, errorListener) {

            override fun getHeaders(): MutableMap<String, String> {

                val header = HashMap<String,String>()
                header["Accept-Version"] = "2.0.0"
                header["Authorization"] = "Bearer ${request.accessToken}"

                return header
            }
        }
        App.getInstance().addToRequestQueue(jsonRequest, "performGetMetrics")
    }

    /*
      Metrics Data Vehicle
   */
    override fun performGetDataVehicle(token: String?, vin: String?, callback: ApiCallback) {


        // Only the vin shapes this URL, and the header version drops back to 1.0.0 for this
        // endpoint.
        val url = ApiEndPointHelper.getDataVehicle(vin)
        val successListener = Response.Listener<ApiResponse> { response ->

            callback.onSuccess(response)
        }
        // Error handler
        val errorListener = Response.ErrorListener { error ->


            callback.onError(error)
        }

        val jsonRequest = object : ApiStringRequest(Request.Method.GET, url, null, successListener, errorListener) {

            override fun getHeaders(): MutableMap<String, String> {

                val header = HashMap<String,String>()
                header["Accept-Version"] = "1.0.0"
                header["Authorization"] = "Bearer ${token}"


                return header
            }
        }
        App.getInstance().addToRequestQueue(jsonRequest, "performGetDataVehicle")

    }
    //endregion
}
