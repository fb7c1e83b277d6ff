/*
 * Wraps callback-based authenticated requests for policy info and receipts in suspending
 * functions. Each call builds an InsurancePolicyCallback that points back at this repository. It
 * then queues a request whose success lambda resumes the coroutine, and returns whichever lateinit
 * field the callback filled.
 */
package app.insurance

import app.helpers.BaseDataSource
import app.network.endpoints.InsuranceEndpoints
import app.network.response.ApiRequest
import com.evbeno.insurancepolicy.network.ResultPolicyInfoDTO
import com.evbeno.insurancepolicy.network.ResultReceiptsDTO
import com.evbeno.user.core.App
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import requests.RequestResponse

class InsuranceRepository: BaseDataSource() {

    /**
     * Only InsurancePolicyCallback sets these fields. Reading either one before its request has
     * stored a value throws UninitializedPropertyAccessException.
     */
    lateinit var policyResult: ResultPolicyInfoDTO
    lateinit var receiptsResult: ResultReceiptsDTO

    /**
     * A failed request resumes with IllegalStateException instead of returning a value.
     */
    suspend fun fetchPolicyInfo(policyNumber: String): ResultPolicyInfoDTO =
        suspendCoroutine<Unit> { continuation ->
            //get token from auth
            val token = auth?.accessToken
            // 0 selects POLICY_REQUEST parsing in the callback, so the parsed result goes into
            // policyResult.
            val callback = InsurancePolicyCallback(this, 0)
            // A null auth or token throws NullPointerException here, before anything is queued.
            val request = RequestResponse(token!!, callback)
            App.holder.getInstance().addAuthenticatedRequest(
                ApiRequest(
                    1,
                    { continuation.resume(Unit) }, { continuation.resumeWithException(IllegalStateException("Policy request failed")) },
                    String.format(InsuranceEndpoints.policyUrlFormat, policyNumber),
                    request
                ), tag = "insurance"
            )
        }.run { policyResult }

    suspend fun fetchReceipts(policyNumber: String): ResultReceiptsDTO =
        suspendCoroutine<Unit> { continuation ->
            //get token from auth
            val token = auth?.accessToken
            // 1 selects RECEIPTS_REQUEST parsing, so the result goes into receiptsResult.
            val callback = InsurancePolicyCallback(this, 1)
            val request = RequestResponse(token!!, callback)
            App.holder.getInstance().addAuthenticatedRequest(ApiRequest(
                0,
                { continuation.resume(Unit) }, { continuation.resumeWithException(IllegalStateException("Receipts request failed")) },
                String.format(InsuranceEndpoints.receiptsUrlFormat, policyNumber),
                request
            ), tag = "receipts")
        }.run { receiptsResult }
}
