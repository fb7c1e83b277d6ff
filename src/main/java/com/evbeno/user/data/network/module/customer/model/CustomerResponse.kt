/*
 * Gson model for a full customer record: identity and licence fields, nested lists of vehicles,
 * addresses, phone numbers and policies, plus fleet and data-protection flags that default to
 * false. Two helpers query the vehicle list. getVehicleWithBboxAndIns rejects a null or empty list
 * before it picks a vehicle, and plateIsInsuranceNoBbox checks the holder flags of one plate.
 */
package com.evbeno.user.data.network.module.customer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.BaseResponse
import com.evbeno.user.data.network.module.policy.model.PolicyResponse
import com.evbeno.user.data.network.module.vehicles.VehicleResponseLogin

class CustomerResponse : BaseResponse<CustomerResponse>() {

    @Expose
    @SerializedName("id")
    var id: Long? = null

    @Expose
    @SerializedName("userId")
    var userId: String? = null

    @Expose
    @SerializedName("governmentId")
    var governmentId: String? = null

    @Expose
    @SerializedName("nationality")
    var nationality: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("firstSurname")
    var firstSurname: String? = null

    @Expose
    @SerializedName("lastSurname")
    var lastSurname: String? = null

    @Expose
    @SerializedName("birthDate")
    var birthDate: String? = null

    @Expose
    @SerializedName("dateInsuranceEnd")
    var dateInsuranceEnd: String? = null

    @Expose
    @SerializedName("countryLicense")
    var countryLicense: String? = null

    @Expose
    @SerializedName("licenseExpeditionDate")
    var licenseExpeditionDate: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("gender")
    var gender: String? = null

    /**
     * The keys of the nested lists start with a capital letter, unlike the scalar keys.
     */
    @Expose
    @SerializedName("Vehicles")
    var vehicles: List<VehicleResponseLogin>? = null

    @Expose
    @SerializedName("Addresses")
    var addresses: List<CustomerAddressResponse>? = null

    @Expose
    @SerializedName("PhoneNumbers")
    var phoneNumbers: List<CustomerPhoneNumbersResponse>? = null

    @Expose
    @SerializedName("Policies")
    var policies: List<PolicyResponse>? = null

    @Expose
    @SerializedName("isFleet")
    var isFleet: Boolean? = false

    @Expose
    @SerializedName("isDataProtection")
    var isDataProtection: Boolean? = false

    /**
     * First vehicle holding a blackbox (with or without insurance), otherwise the first vehicle.
     */
    private fun findBboxInsVehicle(): VehicleResponseLogin? {
        // The condition reduces to isBlackboxHolder(), so the result is the first blackbox
        // vehicle. For example, [insurance-only, blackbox] returns the second entry, while
        // [insurance-only, insurance-only] falls back to index 0. The !! calls depend on the
        // caller having already rejected a null or empty list.
        return vehicles!!
            .firstOrNull { (it.isBlackboxHolder() && it.isInsuranceHolder()) || it.isBlackboxHolder() }
            ?: vehicles!![0]
    }

    fun getVehicleWithBboxAndIns(): VehicleResponseLogin? {
        // Returns null for a null or empty list, which is the precondition findBboxInsVehicle
        // needs.
        return if (vehicles.isNullOrEmpty()) return null else findBboxInsVehicle()
    }

    fun plateIsInsuranceNoBbox(plateNumber: String): Boolean {
        // single throws when no vehicle or more than one vehicle matches the plate. A null list
        // yields null here, and the !! on the next line then throws.
        val vehicle = vehicles?.single { it.getPlateNumber() == plateNumber }
        val isInsurance = vehicle?.isInsuranceHolder()!!
        // True only when the plate's vehicle is an insurance holder without a blackbox.
        return isInsurance && !vehicle!!.isBlackboxHolder()
    }

    override fun toString(): String = toJson()
}
