/*
 * Models a full claim response as Gson reads it, extending BaseResponse with itself as the type
 * argument. It carries the same fields as the list-item model plus the claim's policy and vehicle.
 * getDateWithDay builds a weekday-plus-date label from claimDateTime through the same parse,
 * Calendar and Joda steps. toString hands off to toJson from the base class.
 */
package com.evbeno.user.data.network.module.claim.model

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.R
import com.evbeno.user.data.network.BaseResponse
import com.evbeno.user.data.network.module.policy.model.VehicleResponse

import java.text.SimpleDateFormat
import java.util.Calendar

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class ClaimResponse : BaseResponse<ClaimResponse?>() {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("claimDateTime")
    @Expose
    var claimDateTime: String? = null

    @SerializedName("claimLocationText")
    @Expose
    var claimLocationText: String? = null

    @SerializedName("claimLatitude")
    @Expose
    var claimLatitude: Double? = null

    @SerializedName("claimLongitude")
    @Expose
    var claimLongitude: Double? = null

    @SerializedName("reportLatitude")
    @Expose
    var reportLatitude: Double? = null

    @SerializedName("reportLongitude")
    @Expose
    var reportLongitude: Double? = null

    @SerializedName("isAuthority")
    @Expose
    var isAuthority: Boolean? = null

    @SerializedName("isAmbulance")
    @Expose
    var isAmbulance: Boolean? = null

    @SerializedName("nOthers")
    @Expose
    var nOthers: Int? = null

    @SerializedName("nInjured")
    @Expose
    var nInjured: Int? = null

    @SerializedName("nVehicles")
    @Expose
    var nVehicles: Int? = null

    @SerializedName("nWitnesses")
    @Expose
    var nWitnesses: Int? = null

    @SerializedName("isDaa")
    @Expose
    var isDaa: Boolean? = null

    @SerializedName("isOwnDamage")
    @Expose
    var isOwnDamage: Boolean? = null

    @SerializedName("isThirdPartyDamage")
    @Expose
    var isThirdPartyDamage: Boolean? = null

    @SerializedName("isBlame")
    @Expose
    var isBlame: Boolean? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("policyId")
    @Expose
    var policyId: Long? = null

    /**
     * Status, Handlers, Policy and Vehicle use capitalized JSON keys, and Gson matches them
     * case-sensitively, so different casing leaves the field null.
     */
    @SerializedName("Status")
    @Expose
    var status: Status? = null

    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null

    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null

    @SerializedName("deletedAt")
    @Expose
    var deletedAt: String? = null

    @SerializedName("version")
    @Expose
    var version: Int? = null

    @SerializedName("claimStatusId")
    @Expose
    var claimStatusId: Int? = null

    @SerializedName("Handlers")
    @Expose
    var handlers: List<Handler>? = null

    @SerializedName("Policy")
    @Expose
    var policy: Policy? = null

    @SerializedName("Vehicle")
    @Expose
    var vehicle: VehicleResponse? = null

    /**
     * Unlike in the list-item model, this field is annotated, so it is read and written under the
     * key universalPolicyId.
     */
    @Expose
    @SerializedName("universalPolicyId")
    var universalPolicyId: String? = null


    fun getDateWithDay(context: Context?): String {
        val associatedDay: String
        val dateForPrint: String

        /*
            Sunday 	1
            Monday 	2
            Tuesday 3
            Wednesday 4
            Thursday 5
            Friday 	6
            Saturday 7
        */

        val claimDate = with(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) {
            // The quoted Z is matched as text, so the value is taken as local time in the default
            // zone. Calendar and Joda then reuse that zone, which keeps the weekday and the date
            // consistent.
            parse(claimDateTime!!)
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = claimDate.time
        // Calendar numbers Sunday as 1 through Saturday as 7, so a parsed Monday yields 2 and the
        // monday string.
        associatedDay = when (calendar[Calendar.DAY_OF_WEEK]) {
            1 -> context?.getString(R.string.sunday) ?: ""
            2 -> context?.getString(R.string.monday) ?: ""
            3 -> context?.getString(R.string.tuesday) ?: ""
            4 -> context?.getString(R.string.wednesday) ?: ""
            5 -> context?.getString(R.string.thursday) ?: ""
            6 -> context?.getString(R.string.friday) ?: ""
            7 -> context?.getString(R.string.saturday) ?: ""
            else -> {
                ""
            }
        }
        val dt = DateTime(claimDate.time)
        val fmt: DateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")
        dateForPrint = fmt.print(dt)
        return "$associatedDay $dateForPrint"
    }

    override fun toString(): String {
        return toJson()
    }

}
