/*
 * Models one claim entry as Gson reads it from JSON, with every field nullable and null when its
 * key is missing. Its only logic, getDateWithDay, turns the raw claimDateTime into a localized
 * weekday followed by dd/MM/yyyy. Calendar supplies the weekday and Joda-Time the printed date,
 * both from the same parsed instant. toString dumps every field for logging.
 */
package com.evbeno.user.data.network.module.claim.model

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.R

import ed.BaseModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class ClaimItemResponse : BaseModel() {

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
     * The JSON keys Status and Handlers are capitalized, and Gson matches names case-sensitively,
     * so a key with other casing leaves these fields null.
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
    var universalPolicyId: String? = null
    /**
     * Returns the weekday name from string resources, a space, then the date as dd/MM/yyyy. A null
     * claimDateTime throws NullPointerException, and ParseException is thrown when the start of
     * the string does not fit the pattern. A null context gives an empty name, so the result
     * begins with a space.
     */
    @Throws(ParseException::class)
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
            // The quoted Z is literal text, not a zone, so the time is read in the default zone
            // rather than as UTC. Calendar and Joda below use that zone too, so the weekday and
            // the printed date agree with the parsed fields.
            parse(claimDateTime!!)
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = claimDate.time
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, as the table above lists, so a
        // value of 4 picks the wednesday string.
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
        // dd and MM pad to two digits, so day 5 of month 3 prints as 05/03 followed by the
        // four-digit year.
        val fmt: DateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")
        dateForPrint = fmt.print(dt)
        return "$associatedDay $dateForPrint"
    }

    /**
     * Includes universalPolicyId and renders the nested status and handler list through their own
     * toString.
     */
    override fun toString(): String {
        return "ClaimResponse(" +
                "id=$id, " +
                "claimDateTime=$claimDateTime, " +
                "claimLocationText=$claimLocationText, " +
                "claimLatitude=$claimLatitude, " +
                "claimLongitude=$claimLongitude, " +
                "reportLatitude=$reportLatitude, " +
                "reportLongitude=$reportLongitude, " +
                "isAuthority=$isAuthority, " +
                "isAmbulance=$isAmbulance, " +
                "nOthers=$nOthers, " +
                "nInjured=$nInjured, " +
                "nVehicles=$nVehicles, " +
                "nWitnesses=$nWitnesses, " +
                "isDaa=$isDaa, " +
                "isOwnDamage=$isOwnDamage, " +
                "isThirdPartyDamage=$isThirdPartyDamage, " +
                "isBlame=$isBlame, " +
                "description=$description, " +
                "policyId=$policyId, " +
                "status=$status, " +
                "createdAt=$createdAt, " +
                "updatedAt=$updatedAt, " +
                "deletedAt=$deletedAt, " +
                "version=$version, " +
                "claimStatusId=$claimStatusId, " +
                "handlers=$handlers, " +
                "universalPolicyId=$universalPolicyId" +
                ")"
    }
}
