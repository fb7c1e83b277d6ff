/*
 * Gson model for the role nested in an InsuranceHolder, tying it by ids to a policy and a role.
 */
package com.evbeno.user.data.network.module.claim.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InsuranceHolderRole {
    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("deletedAt")
    @Expose
    var deletedAt: String? = null

    @SerializedName("insuranceHolderId")
    @Expose
    var insuranceHolderId: Int? = null

    /**
     * Null when the key is absent, so callers must treat null apart from false.
     */
    @SerializedName("isActive")
    @Expose
    var isActive: Boolean? = null

    @SerializedName("policyId")
    @Expose
    var policyId: Int? = null

    @SerializedName("roleId")
    @Expose
    var roleId: Int? = null

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null

    @SerializedName("version")
    @Expose
    var version: Int? = null
}
