/*
 * Gson model for one insurance holder; Policy holds a list of these, and each may carry one nested
 * role object under "InsuranceHolderRole". Every field is nullable and stays null when its key is
 * missing.
 */
package com.evbeno.user.data.network.module.claim.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InsuranceHolder {
    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("customerId")
    @Expose
    var customerId: Int? = null

    @SerializedName("deletedAt")
    @Expose
    var deletedAt: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("InsuranceHolderRole")
    @Expose
    var insuranceHolderRole: InsuranceHolderRole? = null

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null

    @SerializedName("version")
    @Expose
    var version: Int? = null
}
