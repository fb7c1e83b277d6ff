/*
 * Gson model for a person on a policy, filled from the JSON keys named by each @SerializedName,
 * with every field nullable so a missing key leaves null. PolicyResponse and
 * PolicyCustomersResponse reuse this one type for the insurance holder, the owner and each driver.
 * Phone numbers arrive as a nested list of the inner PhoneNumbers type, and toString renders the
 * whole record as text.
 */
package com.evbeno.user.data.network.module.policy.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel
import java.util.ArrayList

class InsuranceHolder : BaseModel() {
    @Expose
    @SerializedName("firstSurname")
    var firstSurname: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    /**
     * Numeric, unlike the Boolean flags isReachable and isActive, so the JSON must carry a number
     * for this key.
     */
    @Expose
    @SerializedName("isMainDriver")
    var isMainDriver: Int? = null

    @Expose
    @SerializedName("countryLicense")
    var countryLicense: String? = null

    @Expose
    @SerializedName("lastSurname")
    var lastSurname: String? = null

    @Expose
    @SerializedName("gender")
    var gender: String? = null

    @Expose
    @SerializedName("governmentId")
    var governmentId: String? = null

    @Expose
    @SerializedName("nationality")
    var nationality: String? = null

    @Expose
    @SerializedName("occupation")
    var occupation: String? = null

    @Expose
    @SerializedName("isReachable")
    var isReachable: Boolean? = null

    @Expose
    @SerializedName("dateInsuranceEnd")
    var dateInsuranceEnd: String? = null

    @Expose
    @SerializedName("birthDate")
    var birthDate: String? = null

    /**
     * Held as a Long while the other dates here are strings, so this key must arrive as a JSON
     * number.
     */
    @Expose
    @SerializedName("dataDrivingLicense")
    var dataDrivingLicense: Long? = null

    @Expose
    @SerializedName("isActive")
    var isActive: Boolean? = null

    @Expose
    @SerializedName("id")
    var id: Long? = null

    @Expose
    @SerializedName("source")
    var source: String? = null

    @Expose
    @SerializedName("licenseExpeditionDate")
    var licenseExpeditionDate: String? = null

    @Expose
    @SerializedName("agentId")
    var agentId: Long? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("educationLevel")
    var educationLevel: String? = null

    /**
     * The JSON key is capitalized "PhoneNumbers", unlike the camelCase keys around it, and the
     * field is declared as java.util.ArrayList, which Gson can create for this type.
     */
    @Expose
    @SerializedName("PhoneNumbers")
    var phoneNumbers: ArrayList<PhoneNumbers>? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    /**
     * Builds the text by hand in a fixed order that differs from the declaration order, and
     * StringBuilder writes each null field as "null"; for example, a holder with only id 7 set
     * begins "InsuranceHolder(id=7,isMainDriver=null". The phone list is appended through the
     * list's own toString, which calls toString on each PhoneNumbers item.
     */
    override fun toString(): String =
        StringBuilder().append("InsuranceHolder(id=").append(id).append("," +
                "isMainDriver=")
            .append(isMainDriver).append(
                ",  governmentId="
            ).append(governmentId)
            .append(", name=").append(name).append(", firstSurname=").append(firstSurname)
            .append(
                ", lastSurname="
            ).append(lastSurname).append(", birthDate=").append(birthDate)
            .append(", nationality=").append(nationality).append(", gender=").append(gender)
            .append(", email=")
            .append(email).append(", educationLevel=").append(educationLevel)
            .append(", licenseExpeditionDate=")
            .append(licenseExpeditionDate).append(", countryLicense=").append(countryLicense)
            .append(
                ", isActive="
            )
            .append(isActive).append(", isReachable=").append(isReachable).append(", source=")
            .append(
                source
            ).append(", status=").append(status).append(", occupation=").append(occupation)
            .append(
                ", dataDrivingLicense="
            ).append(dataDrivingLicense).append(", dateInsuranceEnd=")
            .append(dateInsuranceEnd).append(
                ", agentId="
            ).append(agentId).append(", phoneNumbers=").append(phoneNumbers).append(')').toString()


    /**
     * Nested phone entry whose id and customerId are strings, although the enclosing holder's id
     * is a Long; it defines no toString here, so the holder's text uses whatever BaseModel
     * provides.
     */
    class PhoneNumbers : BaseModel() {
        @Expose
        @SerializedName("id")
        var id: String? = null

        @Expose
        @SerializedName("number")
        var number: String? = null

        @Expose
        @SerializedName("isMain")
        var isMain: Boolean? = null

        @Expose
        @SerializedName("customerId")
        var customerId: String? = null
    }

}
