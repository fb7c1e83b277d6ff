/*
 * Sends each policy-related API call through Volley: every method derives a URL, mostly from
 * ApiEndPointHelper, wraps the caller's ApiCallback in success and error lambdas, builds the
 * matching request class and hands it to the app-wide request queue with a string tag. Calls
 * return as soon as the request is queued, and results arrive later through callback.onSuccess
 * with an ApiResponse or through callback.onError. The class keeps no state of its own, so
 * instances are interchangeable.
 */
package com.evbeno.user.data.network.module.policy

import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.data.network.ApiEndPointHelper
import api.ApiCallback

class PolicyImpl: PolicyInterface {

    /**
     * vehicleId may be null and is passed to the helper unchanged.
     */
    override fun performGetVehicle(accessToken: String?, vehicleId: Long?, callback: ApiCallback) {
        val url = ApiEndPointHelper.getVehicles(vehicleId)
        val req = PerformGetVehicleRequest(accessToken, url,
            { callback.onSuccess(it) },
            { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performGetVehicle")
    }

    /**
     * policyId is a String here, unlike the Long ids used by the other policy calls, and the
     * request is queued under the tag performGetPolicy.
     */
    override fun performGetProduct(accessToken: String, policyId: String, callback: ApiCallback) {
        val url = ApiEndPointHelper.performGetProduct(policyId)
        val req = PerformGetProductRequest(accessToken, url, { callback.onSuccess(it) }, { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performGetPolicy")
    }

    override fun performGetPolicy(accessToken: String?, policyId: Long, callback: ApiCallback) {
        val url = ApiEndPointHelper.getPolicy(policyId)
        val req = PerformGetPolicyRequest(accessToken, url, { callback.onSuccess(it) }, { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performGetPolicy")
    }

    override fun performGetPolicyCustomer(
        accessToken: String?,
        policyId: Long,
        callback: ApiCallback
    ) {
        val url = ApiEndPointHelper.getPolicyCustomer(policyId)
        val req = PerformGetPolicyCustomerRequest(
            accessToken,
            url,
            { callback.onSuccess(it) },
            { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performGetPolicyCustomer")
    }

    override fun performGetPolicyDocuments(
        accessToken: String?,
        policyId: Long,
        callback: ApiCallback
    ) {
        val url = ApiEndPointHelper.getPolicyDocuments(policyId)
        val req = PerformGetPolicyDocumentsRequest(
            accessToken,
            url,
            { callback.onSuccess(it) },
            { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performGetPolicyDocuments")
    }

    /**
     * Keyed by a receipt id string rather than by the policy id.
     */
    override fun performGetPolicyReceipts(
        accessToken: String?,
        receiptId: String,
        callback: ApiCallback
    ) {
        val url = ApiEndPointHelper.getPolicyReceipts(receiptId)
        val req = PerformGetPolicyReceiptsRequest(
            accessToken,
            url,
            { callback.onSuccess(it) },
            { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performGetPolicyReceipts")
    }

    /**
     * The URL combines request.url with the accepted flag and quotation id; accepted must be
     * non-null, since !! throws NullPointerException before anything is queued.
     */
    override fun performPutAcceptPolicy(
        request: PolicyRequest.PutAcceptPolicyRequest,
        callback: ApiCallback
    ) {
        val url = ApiEndPointHelper.putAcceptPolicyUrl(
            request.url,
            request.accepted!!,
            request.quotationId
        )
        // The whole request object is passed on so the request can read its access token for the
        // Authorization header.
        val req = PerformPutAcceptPolicyRequest(
            request,
            url,
            { callback.onSuccess(it) },
            { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performPutAcceptPolicy")
    }

    /**
     * imagen goes out as the imgBase64 form field alongside customerId, while policyId only shapes
     * the URL.
     */
    override fun performPostPolicySign(
        accessToken: String?,
        policyId: Long,
        customerId: String,
        imagen: String,
        callback: ApiCallback
    ) {
        val url = ApiEndPointHelper.postPolicySign(policyId)
        val req = PerformPostPolicySignRequest(
            accessToken,
            customerId,
            imagen,
            url,
            { callback.onSuccess(it) },
            { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performPostPolicySign")
    }

    /**
     * The only call with a fixed endpoint constant and no id; the token must be non-null.
     */
    override fun performGetPolicies(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPoint.POLICY_GET_POLICIES
        val req = PerformGetPoliciesRequest(accessToken, url, { callback.onSuccess(it) }, { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performGetPolicies")
    }

    override fun performGetPayments(accessToken: String?, policyId: Long, callback: ApiCallback) {
        val url = ApiEndPointHelper.getPolicyPayments(policyId)
        val req = PerformGetPaymentsRequest(accessToken, url, { callback.onSuccess(it) }, { callback.onError(it) })
        App.getInstance().addToRequestQueue(req, "performGetPayments")
    }

}
