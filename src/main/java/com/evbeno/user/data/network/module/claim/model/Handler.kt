/*
 * Gson model for one handler record inside a claim response. Each field starts null and stays null
 * when its key is absent. The nested "ClaimHandler" object is parsed into its own type, and dates
 * stay as raw strings.
 */
package com.evbeno.user.data.network.module.claim.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Handler {
    @SerializedName("ClaimHandler")
    @Expose
    var claimHandler: ClaimHandler? = null

    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("deletedAt")
    @Expose
    var deletedAt: String? = null

    @SerializedName("firstSurname")
    @Expose
    var firstSurname: String? = null

    /**
     * The id is read from the "Handlers" key, not "id", so only that key fills it.
     */
    @SerializedName("Handlers")
    @Expose
    var id: Long? = null

    @SerializedName("isAdmin")
    @Expose
    var isAdmin: Boolean? = null

    @SerializedName("isInjuryCapable")
    @Expose
    var isInjuryCapable: Boolean? = null

    @SerializedName("isRotating")
    @Expose
    var isRotating: Boolean? = null

    @SerializedName("lastClaimAssigned")
    @Expose
    var lastClaimAssigned: String? = null

    @SerializedName("lastSurname")
    @Expose
    var lastSurname: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null

    @SerializedName("version")
    @Expose
    var version: Int? = null
}
