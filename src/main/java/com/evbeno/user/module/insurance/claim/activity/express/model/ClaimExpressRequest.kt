/*
 * Request body for an express claim, serialized by Gson under the keys in @SerializedName. With a
 * Gson built to exclude fields lacking @Expose, exactly these eleven fields are written. The nine
 * scalar fields are nullable and set through setters; Gson's default settings leave out any that
 * stay null. The files and contacts lists start empty and have only getters, so callers fill them
 * through the returned list.
 */
package com.evbeno.user.module.insurance.claim.activity.express.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import model.BaseModel

class ClaimExpressRequest : BaseModel() {

    @Expose
    @SerializedName("policyId")
    private var policyId: Long? = null

    @Expose
    @SerializedName("claimDateTime")
    private var claimDateTime: String? = null

    @Expose
    @SerializedName("claimLocationText")
    private var claimLocationText: String? = null

    @Expose
    @SerializedName("claimLatitude")
    private var claimLatitude: Double? = null

    @Expose
    @SerializedName("claimLongitude")
    private var claimLongitude: Double? = null

    /**
     * The key is isOwnDamage even though the field is ownDamage. A null value means the caller
     * never answered, which is different from false.
     */
    @Expose
    @SerializedName("isOwnDamage")
    private var ownDamage: Boolean? = null

    /**
     * Counts of others, injured people and vehicles; they stay null until set and carry no range
     * check here.
     */
    @Expose
    @SerializedName("nOthers")
    private var nOthers: Int? = null

    @Expose
    @SerializedName("nInjured")
    private var nInjured: Int? = null

    @Expose
    @SerializedName("nVehicles")
    private var nVehicles: Int? = null

    /**
     * Never null. getFiles returns this same list, so adding to the returned list changes the
     * request body.
     */
    @Expose
    @SerializedName("files")
    private var files: ArrayList<ClaimFiles> = ArrayList()

    /**
     * Same as files: never null and mutated through the list that getContacts returns.
     */
    @Expose
    @SerializedName("contacts")
    private var contacts: ArrayList<Contacs> = ArrayList()

    fun getContacts(): ArrayList<Contacs> {
        return contacts
    }

    fun getFiles(): ArrayList<ClaimFiles> {
        return files
    }

    fun getClaimDateTime(): String? {
        return claimDateTime
    }

    fun getClaimLatitude(): Double? {
        return claimLatitude
    }

    fun getClaimLocationText(): String? {
        return claimLocationText
    }

    fun getClaimLongitude(): Double? {
        return claimLongitude
    }

    fun getNInjured(): Int? {
        return nInjured
    }

    fun getNOthers(): Int? {
        return nOthers
    }

    fun getNVehicles(): Int? {
        return nVehicles
    }

    fun getPolicyId(): Long? {
        return policyId
    }

    fun isOwnDamage(): Boolean? {
        return ownDamage
    }

    fun setClaimDateTime(claimDateTime: String?) {
        this.claimDateTime = claimDateTime
    }

    fun setClaimLatitude(claimLatitude: Double?) {
        this.claimLatitude = claimLatitude
    }

    fun setClaimLocationText(claimLocationText: String?) {
        this.claimLocationText = claimLocationText
    }

    fun setClaimLongitude(claimLongitude: Double?) {
        this.claimLongitude = claimLongitude
    }

    fun setNInjured(nInjured: Int?) {
        this.nInjured = nInjured
    }

    fun setNOthers(nOthers: Int?) {
        this.nOthers = nOthers
    }

    fun setNVehicles(nVehicles: Int?) {
        this.nVehicles = nVehicles
    }

    fun setOwnDamage(ownDamage: Boolean?) {
        this.ownDamage = ownDamage
    }

    fun setPolicyId(policyId: Long?) {
        this.policyId = policyId
    }

    /**
     * Lists every field, including both lists, but labels contacts as "contacs".
     */
    override fun toString(): String {
        return "ClaimExpressRequest(" +
                "policyId=$policyId, " +
                "claimDateTime=$claimDateTime, " +
                "claimLocationText=$claimLocationText, " +
                "claimLatitude=$claimLatitude, " +
                "claimLongitude=$claimLongitude, " +
                "isOwnDamage=$ownDamage, " +
                "nOthers=$nOthers, " +
                "nInjured=$nInjured, " +
                "nVehicles=$nVehicles, " +
                "files=$files, " +
                "contacs=$contacts" +
                ")"
    }
}
