/*
 * Holds the data of one insurance claim as a Gson model. Each property is marked @Expose and bound
 * by @SerializedName to a JSON key of the same name, so renaming a Kotlin property does not change
 * the wire format. Every property is nullable and starts as null, so anything no step has set
 * stays null rather than taking a made-up default. ClaimActivity creates one instance and hands
 * that same object to all three claim step fragments.
 */
package com.evbeno.user.module.insurance.claim.activity.claim.model

import basemodel.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClaimRequest : BaseModel() {

    @Expose
    @SerializedName("claimLatitude")
    var claimLatitude: Double? = null

    @Expose
    @SerializedName("claimLongitude")
    var claimLongitude: Double? = null

    @Expose
    @SerializedName("reportLatitude")
    var reportLatitude: Double? = null

    @Expose
    @SerializedName("reportLongitude")
    var reportLongitude: Double? = null

    @Expose
    @SerializedName("isAuthority")
    var isAuthority: Boolean? = null

    @Expose
    @SerializedName("isAmbulance")
    var isAmbulance: Boolean? = null

    @Expose
    @SerializedName("nOthers")
    var nOthers: Int? = null

    @Expose
    @SerializedName("nInjured")
    var nInjured: Int? = null

    @Expose
    @SerializedName("nVehicles")
    var nVehicles: Int? = null

    @Expose
    @SerializedName("nWitnesses")
    var nWitnesses: Int? = null

    @Expose
    @SerializedName("isDaa")
    var isDaa: Boolean? = null

    @Expose
    @SerializedName("isOwnDamage")
    var isOwnDamage: Boolean? = null

    @Expose
    @SerializedName("isThirdPartyDamage")
    var isThirdPartyDamage: Boolean? = null

    @Expose
    @SerializedName("isBlame")
    var isBlame: Boolean? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    /**
     * A mutable ArrayList, so entries can be added to or removed from the assigned list in place.
     */
    @Expose
    @SerializedName("files")
    var files: ArrayList<String>? = null

    @Expose
    @SerializedName("policyId")
    var policyId: Long? = null

    @Expose
    @SerializedName("claimDateTime")
    var claimDateTime: String? = null

    @Expose
    @SerializedName("claimLocationText")
    var claimLocationText: String? = null

    @Expose
    @SerializedName("claimStatusId")
    var claimStatusId: Int? = null
}
