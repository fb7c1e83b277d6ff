/*
 * Gson model of a single policy: dates, status, signing flag, people, vehicles, quotation and
 * yearly products. Two derived reads sit on top: getActiveVehicle picks one vehicle from the list,
 * and isSigned() combines the signing flag with the status id. The properties isChecked and
 * universalPolicyId carry no Gson annotations, unlike every other field.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse

class PolicyResponse : BaseResponse<PolicyResponse>() {

    @Expose
    @SerializedName("isSigned")
    var isSigned: Boolean? = null

    @Expose
    @SerializedName("policyStartTime")
    var policyStartTime: String? = null

    @Expose
    @SerializedName("policyEndTime")
    var policyEndTime: String? = null

    @Expose
    @SerializedName("id")
    var id: Long? = null

    @Expose
    @SerializedName("country")
    var country: String? = null

    @Expose
    @SerializedName("Drivers")
    var drivers: List<InsuranceHolder>? = null

    @Expose
    @SerializedName("InsuranceHolder")
    var insuranceHolder: InsuranceHolder? = null

    @Expose
    @SerializedName("observations")
    var observations: String? = null

    @Expose
    @SerializedName("Owner")
    var owner: InsuranceHolder? = null

    /**
     * Non-null with a "-" default, which stays in place when the JSON omits this key because the
     * instance starts from the no-arg constructor.
     */
    @Expose
    @SerializedName("actualPolicyId")
    var actualPolicyId: String = "-"


    @Expose
    @SerializedName("vehicle")
    var vehicle: VehicleResponse? = null

    @Expose
    @SerializedName("Quotation")
    var quotation: ProductResponse? = null

    @Expose
    @SerializedName("policyStatusId")
    var policyStatusId: Int? = null

    @Expose
    @SerializedName("PolicyYearlies")
    var policyYearlies: List<PolicyYearlies>? = null

    @Expose
    @SerializedName("Vehicles")
    var vehicles: List<VehicleResponse>? = null

    var isChecked: Boolean = false

    // Last vehicle whose policy link is active and points at it; otherwise the first vehicle
    fun getActiveVehicle(): VehicleResponse? {
        vehicles?.let {
            if (!it.isNullOrEmpty()) {
                var active: VehicleResponse? = null
                for (v in it)
                    // Each match overwrites active, so with vehicles A, B, C where A and C match,
                    // C is returned; with no match A is; a null or empty list gives null.
                    if (v.policyVehicle?.isActive == true && v.policyVehicle?.vehicleId == v.id)
                        active = v
                return active ?: it[0]
            }
        }
        return null
    }

    /**
     * When isSigned is not true, a missing policyStatusId counts as unsigned; for example, status 4
     * counts as signed and 3 does not.
     */
    fun isSigned() = isSigned == true || (policyStatusId?.let { it > 3 } == true)

    override fun toString(): String {
        return toJson()
    }

    var universalPolicyId: String? = null
}
