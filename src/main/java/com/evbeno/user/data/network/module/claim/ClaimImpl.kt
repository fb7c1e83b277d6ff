/*
 * Sends claim-related HTTP calls by building one JsonRequest or MultipartRequest per call and
 * adding it to the app-wide queue reached through App.instance. Each request carries an
 * Accept-Version header of 1.0.0 and a Bearer Authorization header built from the access token.
 * POST form fields are built inside getParams overrides, so the values they use are read when that
 * override runs, not when the perform method is called. Results reach the caller only through the
 * given ApiCallback: onSuccess with the response, or onError with the error. Two calls also show a
 * progress bar through the app's progress handler before queueing.
 */
package com.evbeno.user.data.network.module.claim

import android.util.Log
import com.android.volley.Request
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.data.network.ApiEndPointHelper
import com.evbeno.user.module.insurance.claim.activity.claim.model.ClaimRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimExpressRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimFiles
import apiclient.ApiCallback
import apiclient.FilePart
import apiclient.JsonRequest
import apiclient.MultipartRequest

/**
 * Has no fields, so one instance can serve any number of calls. Each method returns after
 * queueing, and the outcome arrives later through the callback.
 */
class ClaimImpl : ClaimInterface {

    override fun performCreateClaim(
        accessToken: String?,
        claimRequest: ClaimRequest,
        callback: ApiCallback
    ) {
        val url = ApiEndPoint.CLAIMS_CREATE_ENDPOINT
        val request: JsonRequest =
            object : JsonRequest(Request.Method.POST, url, null,
                { response -> callback.onSuccess(response) },
                { error -> callback.onError(error) }
            )
            {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = hashMapOf("Accept-Version" to "1.0.0")
                    // If accessToken is null, string templating produces the header value "Bearer
                    // null", and the request is still sent.
                    headers["Authorization"] = "Bearer $accessToken"
                    return headers
                }
                // Every field except description is force-unwrapped, so a null field throws
                // NullPointerException when this override runs rather than in performCreateClaim.
                // Numbers and booleans go out through toString; for example, true becomes "true"
                // and a latitude of 52.5 becomes "52.5".
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["policyId"] = claimRequest.policyId!!.toString()
                    params["claimDateTime"] = claimRequest.claimDateTime!!
                    params["claimLocationText"] = claimRequest.claimLocationText!!
                    params["claimStatusId"] = claimRequest.claimStatusId!!.toString()
                    params["claimLatitude"] = claimRequest.claimLatitude!!.toString()
                    params["claimLongitude"] = claimRequest.claimLongitude!!.toString()
                    params["reportLatitude"] = claimRequest.reportLatitude!!.toString()
                    params["reportLongitude"] = claimRequest.reportLongitude!!.toString()
                    params["isAuthority"] = claimRequest.isAuthority!!.toString()
                    params["isAmbulance"] = claimRequest.isAmbulance!!.toString()
                    params["nOthers"] = claimRequest.nOthers!!.toString()
                    params["nInjured"] = claimRequest.nInjured!!.toString()
                    params["nVehicles"] = claimRequest.nVehicles!!.toString()
                    params["nWitnesses"] = claimRequest.nWitnesses!!.toString()
                    params["isDaa"] = claimRequest.isDaa!!.toString()
                    params["isOwnDamage"] = claimRequest.isOwnDamage!!.toString()
                    params["isThirdPartyDamage"] = claimRequest.isThirdPartyDamage!!.toString()
                    params["isBlame"] = claimRequest.isBlame!!.toString()
                    // The description key is sent only when the text is non-empty, so an empty
                    // description leaves the key out. A null description throws, as the other
                    // fields do.
                    if (claimRequest.description!!.isNotEmpty()) params["description"] = claimRequest.description!!

                    return params
                }
            }
        // Queueing is the last step. The anonymous request keeps references to claimRequest,
        // accessToken and callback until it finishes.
        App.instance.addToRequestQueue(request, "performGetClaims")
    }

    override fun performPostClaimExpress(
        accessToken: String?,
        request: ClaimExpressRequest?,
        callback: ApiCallback
    ) {

    }

    /**
     * Fetches the notes of one claim. The URL is built from claimId, no body is sent, and the
     * response is passed to callback.onSuccess unchanged.
     */
    override fun performGetClaimsNotes(
        accessToken: String,
        claimId:Int,
        callback: ApiCallback
    ) {
        val url = ApiEndPointHelper.getClaimNotes(claimId)
        val request: JsonRequest =
            object : JsonRequest(Request.Method.GET, url, null,
                { response -> callback.onSuccess(response) },
                { error -> callback.onError(error) }
            )
            {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = hashMapOf("Accept-Version" to "1.0.0")
                    headers["Authorization"] = "Bearer $accessToken"
                    return headers
                }
            }
        App.instance.addToRequestQueue(request, "performGetClaimsNotes")
    }

    override fun performPostClaimNotes(
        accessToken: String,
        claimId:Int,
        message: String,
        callback: ApiCallback
    ) {
        // This URL is built without the claim id, so claimId travels in the form body next to
        // message.
        val url = ApiEndPointHelper.postClaimNotes()
        val request: JsonRequest =
            object : JsonRequest(Request.Method.POST, url, null,
                { response -> callback.onSuccess(response) },
                { error -> callback.onError(error) }
            )
            {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = hashMapOf("Accept-Version" to "1.0.0")
                    headers["Authorization"] = "Bearer $accessToken"
                    return headers
                }
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["claimId"] = claimId.toString()
                    params["message"] = message
                    return params
                }
            }
        App.instance.addToRequestQueue(request, "performPostClaimsNotes")

    }

    override fun performPostClaimNoteFiles(
        accessToken: String,
        files: ArrayList<ClaimFiles>,
        claimId:Int,
        volleyCallback: ApiCallback
    ) {
        // The upload URL is built from claimId.
        val url = ApiEndPointHelper.postClaimNotesFiles(claimId)
        val multipartRequest = object : MultipartRequest(Request.Method.POST, url,
            // The upload response itself is not passed on
            { volleyCallback.onSuccess(null) },
            { error -> volleyCallback.onError(error) }){
            // Every part goes under the single key "files", in the order of the list. If any file
            // has a null dataPart, the exception is rethrown, so the request fails and the error
            // goes to the callback.
            override fun getByteData(): Map<String, MutableList<FilePart>> {
                val params: MutableMap<String, MutableList<FilePart>> = HashMap()
                // Add files
                try {
                    // Mapping creates a new list, so changing files after this point does not
                    // change the parts. An empty files list yields an empty list under "files".
                    // For example, three ClaimFiles give one "files" entry holding three
                    // FileParts.
                    val parts = files.map { it.dataPart!! }
                    params["files"] = parts.toMutableList()
                    return params
                }
                catch (e:Exception) {
                    e.printStackTrace()
                    throw e
                }
                return params
            }
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = hashMapOf("Accept-Version" to "1.0.0")
                headers["Authorization"] = "Bearer $accessToken"

                return headers
            }
            // No text fields are sent beside the file parts.
            override fun getParams(): Map<String, String>? {
                val params: Map<String, String> = HashMap<String, String>()
                return params
            }

        }

        // The progress bar is shown before queueing. If no progressListener is set, the ?. call
        // skips it and the upload is still queued.
        App.instance.getProgressHandler().progressListener?.showProgressBar()
        App.instance.addToRequestQueue(multipartRequest, "performPostClaimNotesFiles")
        Log.d("Volley", "tag")
    }

    override fun performGetClaims(accessToken: String?, id: Int?, callback: ApiCallback) {
        // Unlike performCreateClaim, whose unwrapping happens later inside getParams, a null id
        // throws here on the caller's thread, before any request is built.
        val url = ApiEndPointHelper.getClaims(id!!)
        val request: JsonRequest =
            object : JsonRequest(Request.Method.GET, url, null,
                { response -> callback.onSuccess(response) },
                { error -> callback.onError(error) }) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = hashMapOf("Accept-Version" to "1.0.0")
                    headers["Authorization"] = "Bearer $accessToken"
                    return headers
                }
            }
        App.instance.addToRequestQueue(request, "performGetClaims")
    }

    override fun performGetClaimNoteFiles(
        accessToken: String,
        claimId: Int,
        volleyCallback: ApiCallback
    ) {
        // Reads from the same claimId-based URL that performPostClaimNoteFiles uploads to, using
        // GET with no body. The response is passed to volleyCallback unchanged.
        val url = ApiEndPointHelper.postClaimNotesFiles(claimId)
        val request: JsonRequest =
            object : JsonRequest(Request.Method.GET, url, null,
                { response -> volleyCallback.onSuccess(response) },
                { error -> volleyCallback.onError(error) }) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = hashMapOf("Accept-Version" to "1.0.0")
                    headers["Authorization"] = "Bearer $accessToken"
                    return headers
                }
            }
        App.instance.addToRequestQueue(request, "performGetPolicyDocuments")

    }

    override fun performGetClaimsByPolicy(
        accessToken: String,
        policyId: Long,
        callback: ApiCallback
    ) {
        // Lists the claims of one policy; the URL is built from policyId.
        val url = ApiEndPointHelper.getClaimByPolicy(policyId)
        val request: JsonRequest =
            object : JsonRequest(Request.Method.GET, url, null,
                { response -> callback.onSuccess(response) },
                { error -> callback.onError(error) }) {
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = hashMapOf("Accept-Version" to "1.0.0")
                    headers["Authorization"] = "Bearer $accessToken"
                    return headers
                }
            }
        // As with the file upload, the progress bar is shown only if a progressListener is set,
        // and the request is queued either way.
        App.instance.getProgressHandler().progressListener?.showProgressBar()
        App.instance.addToRequestQueue(request, "performGetClaimsByPolicy")
    }
}
