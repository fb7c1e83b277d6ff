/*
 * Gson model for a policy: a Long id plus the list parsed from the "InsuranceHolder" JSON array.
 */
package com.evbeno.user.data.network.module.claim.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Policy {
    @SerializedName("id")
    @Expose
    var id: Long? = null

    @SerializedName("InsuranceHolder")
    @Expose
    var insuranceHolders: List<InsuranceHolder>? = null
}
