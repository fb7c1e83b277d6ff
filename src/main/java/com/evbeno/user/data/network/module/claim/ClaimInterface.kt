/*
 * Declares the claim network calls that ClaimImpl carries out. Each takes an access token and an
 * ApiCallback and returns Unit, so every result comes back later through the callback rather than
 * as a return value.
 */
package com.evbeno.user.data.network.module.claim

import com.evbeno.user.module.insurance.claim.activity.claim.model.ClaimRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimExpressRequest
import com.evbeno.user.module.insurance.claim.activity.express.model.ClaimFiles
import apiclient.ApiCallback

interface ClaimInterface {
    /**
     * Both parameters are nullable, but ClaimImpl throws NullPointerException at once when id is
     * null.
     */
    fun performGetClaims(accessToken: String?, id: Int?, callback: ApiCallback)
    fun performCreateClaim(
        accessToken: String?,
        claimRequest: ClaimRequest,
        callback: ApiCallback
    )
    /**
     * Both accessToken and request may be null in this signature.
     */
    fun performPostClaimExpress(
        accessToken: String?,
        request: ClaimExpressRequest?,
        callback: ApiCallback
    )
    fun performGetClaimsNotes(accessToken: String, claimId: Int, callback: ApiCallback)

    fun performPostClaimNotes(
        accessToken: String,
        claimId: Int,
        message: String,
        callback: ApiCallback
    )

    /**
     * ClaimImpl sends every element's dataPart under one "files" key and fails the upload if any
     * dataPart is null. On success the callback receives null, not the server response.
     */
    fun performPostClaimNoteFiles(
        accessToken: String,
        files: ArrayList<ClaimFiles>,
        claimId:Int,
        volleyCallback: ApiCallback
    )
    fun performGetClaimNoteFiles(accessToken: String, claimId: Int, volleyCallback: ApiCallback)
    /**
     * Policy ids are Long, while the claim ids in the other calls are Int.
     */
    fun performGetClaimsByPolicy(accessToken: String, policyId:Long, callback: ApiCallback)

}
