/*
 * Response carrying the people on a policy: the insurance holder, the owner and a driver list, all
 * of the InsuranceHolder type, under capitalized JSON keys.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class PolicyCustomersResponse : BaseResponse<PolicyCustomersResponse>() {

    @Expose
    @SerializedName("InsuranceHolder")
    var insuranceHolder: InsuranceHolder? = null

    @Expose
    @SerializedName("Owner")
    var owner: InsuranceHolder? = null

    @Expose
    @SerializedName("Drivers")
    var drivers: List<InsuranceHolder>? = null


    /**
     * Interpolates the nested objects, so each appears through InsuranceHolder's own
     * field-by-field toString, or as "null".
     */
    override fun toString(): String {
        return "PolicyCustomersResponse(insuranceHolder=$insuranceHolder, owner=$owner, drivers=$drivers)"
    }
}
