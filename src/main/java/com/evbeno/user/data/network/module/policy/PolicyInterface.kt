/*
 * Declares the policy API calls that PolicyImpl sends: each takes an access token or a request
 * object plus ids, and reports asynchronously through ApiCallback rather than returning a value.
 */
package com.evbeno.user.data.network.module.policy

import api.ApiCallback

interface PolicyInterface {

    fun performGetVehicle(accessToken: String?, vehicleId: Long?, callback: ApiCallback)

    /**
     * The only call here that takes policyId as a String.
     */
    fun performGetProduct(accessToken: String, policyId: String, callback: ApiCallback)

    fun performGetPolicy(accessToken: String?, policyId: Long, callback: ApiCallback)

    fun performGetPolicyCustomer(accessToken: String?, policyId: Long, callback: ApiCallback)

    fun performGetPolicyDocuments(accessToken: String?, policyId: Long, callback: ApiCallback)

    fun performGetPolicyReceipts(accessToken: String?, receiptId: String, callback: ApiCallback)

    /**
     * Token, URL, accepted flag and quotation id all come from the one request object.
     */
    fun performPutAcceptPolicy(request: PolicyRequest.PutAcceptPolicyRequest, callback: ApiCallback)

    fun performPostPolicySign(
        accessToken: String?,
        policyId: Long,
        customerId: String,
        imagen: String,
        callback: ApiCallback
    )

    fun performGetPolicies(accessToken: String, callback: ApiCallback)

    fun performGetPayments(accessToken: String?, policyId: Long, callback: ApiCallback)

}
