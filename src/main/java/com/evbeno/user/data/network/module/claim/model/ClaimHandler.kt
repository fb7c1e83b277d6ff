/*
 * Holds one handler record of a claim as Gson reads it from JSON. Every field is nullable and
 * stays null when its key is absent, and the timestamps are kept as raw strings.
 */
package com.evbeno.user.data.network.module.claim.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClaimHandler {
    @SerializedName("claimId")
    @Expose
    var claimId: Long? = null

    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("deletedAt")
    @Expose
    var deletedAt: String? = null

    @SerializedName("handlerId")
    @Expose
    var handlerId: Long? = null

    @SerializedName("isOwner")
    @Expose
    var isOwner: Boolean? = null

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null

    @SerializedName("version")
    @Expose
    var version: Int? = null
}
