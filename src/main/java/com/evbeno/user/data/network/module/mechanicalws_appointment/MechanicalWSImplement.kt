/*
 * Sends the workshop appointment, appointment status, workshop token and workshop search requests
 * over Volley. Each method builds the URL and wraps the caller's callback in a success listener
 * and an error listener that pass the result straight through. It then subclasses a request type
 * to add headers and hands the request to the App singleton's queue under a tag. The class keeps
 * no state; tokens and other inputs are captured by the anonymous request objects and read when
 * headers or the body are built. The token call and the workshop query both cancel any current
 * pairing before queueing.
 */
package com.evbeno.user.data.network.module.mechanicalws_appointment

import com.android.volley.Request
import com.android.volley.Response
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.data.network.ApiEndPointHelper
import com.evbeno.user.data.network.module.user.UserRequest
import hs.ApiCallback
import hs.ApiJsonRequest
import hs.ApiStringRequest
import hs.JsonApiCallback
import org.json.JSONObject
import s1.ApiResponse
import java.net.URLEncoder

/*
 * Mechanical WS Components
 */

/*
    Mechanical WS Appointment
 */

internal class MechanicalWSImplement: MechanicalWSAppointmentInterface {


    override fun getAppointmentStatus(accessToken: String, callback: ApiCallback) {

        val url = ApiEndPointHelper.getAppointmentStatus()
        // The ApiStringRequest result arrives as an ApiResponse and goes unchanged to
        // callback.onSuccess.
        val successListener = Response.Listener<ApiResponse> {  response ->
            callback.onSuccess(response)
        }
        // Error handler
        val errorListener = Response.ErrorListener { error ->
            callback.onError(error)
        }

        // getHeaders is evaluated when the request is sent, so an accessToken of "abc" goes out as
        // "Bearer abc" together with Accept-Version 1.0.0.
        val jsonRequest = object : ApiStringRequest(Request.Method.GET, url, null, successListener, errorListener){

            override fun getHeaders(): MutableMap<String, String> {

                val header = HashMap<String,String>()
                header["Accept-Version"] = "1.0.0"
                header["Authorization"] = "Bearer $accessToken"


                return header
            }
        }

        App.getInstance().addToRequestQueue(jsonRequest, "getAppointmentStatus")

    }


    /**
     * Posts client credentials for a workshop token while also sending the user's own access token
     * as a Bearer header, so the request carries two sets of credentials.
     */
    override fun performWorkshopToken(request: UserRequest.AuthRequest, callback: ApiCallback) {
        val url = ApiEndPoint.WORKSHOP_TOKEN

        val successListener = Response.Listener<ApiResponse> {  response ->


            callback.onSuccess(response)
        }
        // Error handler
        val errorListener = Response.ErrorListener { error ->


            callback.onError(error)
        }

        val jsonRequest = object : ApiStringRequest(Request.Method.POST, url, null, successListener, errorListener){

            // Supplies the form fields for this POST: a client_credentials grant plus the client
            // id and client secret constants held in ApiEndPoint.
            public override fun getParams(): Map<String, String> {

                val body = mutableMapOf<String, String>()
                body["grant_type"] = "client_credentials"
                body["client_id"] = ApiEndPoint.WORKSHOP_CLIENT
                body["client_secret"] = ApiEndPoint.WORKSHOP_SECRET
                return body
            }

            override fun getHeaders(): MutableMap<String, String> {

                val headers = HashMap<String,String>()
                headers["Authorization"] = "Bearer ${request.accessToken}"

                return  headers
            }
        }
        // Any pairing in progress is cancelled before the token request is queued; the ?. call
        // skips this when there is no current pairing.
        App.getInstance().getPairing().currentPairing?.cancelPairing()
        // Goes through the auth queue method rather than addToRequestQueue, and is tagged
        // "performAuth" rather than with its own method name.
        App.getInstance().addAuthRequestToQueue(jsonRequest, "performAuth")
    }



    override fun performsendMWSAppointment(accessToken: String, policyId: String, workshopId: String, workshopName: String, callback: ApiCallback) {

        // The query string is joined by hand. Spaces are removed from workshopName, so "Main
        // Street" becomes "MainStreet"; each value is then URL-encoded.
        val url = ApiEndPoint.MECHANICAL_WS_APPOINTMENT + "/?policyId=" + URLEncoder.encode(policyId, "UTF-8") + "&workshopId=" + URLEncoder.encode(workshopId, "UTF-8") + "&workshopName=" + URLEncoder.encode(workshopName.replace(" ",""), "UTF-8")
        val successListener = Response.Listener<ApiResponse> {  response ->

            callback.onSuccess(response)
        }
        // Error handler
        val errorListener = Response.ErrorListener { error ->


            callback.onError(error)
        }

        // GET whose parameters live only in the URL; its headers match getAppointmentStatus, so
        // both calls send Accept-Version 1.0.0.
        val jsonRequest = object : ApiStringRequest(Request.Method.GET, url, null, successListener, errorListener){

            override fun getHeaders(): MutableMap<String, String> {

                val header = HashMap<String,String>()
                header["Accept-Version"] = "1.0.0"
                header["Authorization"] = "Bearer $accessToken"


                return header
            }
        }

        App.getInstance().addToRequestQueue(jsonRequest, "performsendMWSAppointment")
    }

    /*
       Mechanical WS Workshops Query
    */
    override fun workshopQuery(accessToken: String, filterParams: JSONObject, callback: JsonApiCallback){
        // Unlike the other calls here, the body is the caller's filterParams JSON object, and the
        // response is parsed as a JSONObject for JsonApiCallback.
        val url = ApiEndPoint.WORKSHOPS

        val successListener = Response.Listener<JSONObject> {


            callback.onSuccess(it)
        }
        // Error handler
        val errorListener = Response.ErrorListener {


            callback.onError(it)
        }

        val jsonRequest = object : ApiJsonRequest(Request.Method.POST, url, filterParams, successListener, errorListener){

            override fun getHeaders(): MutableMap<String, String> {

                val headers = HashMap<String,String>()
                headers["Authorization"] = "Bearer ${accessToken}"
                // No Accept-Version header is sent on this call; the extra mode header is fixed to
                // "mobile".
                headers["mode"] = "mobile"


                return  headers
            }
        }

        // Same pairing cancel as in performWorkshopToken, but this request then goes through the
        // normal queue.
        App.getInstance().getPairing().currentPairing?.cancelPairing()
        App.getInstance().addToRequestQueue(jsonRequest, "workshopQuery")



    }
}
