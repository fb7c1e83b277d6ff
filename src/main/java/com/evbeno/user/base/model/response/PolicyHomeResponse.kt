/*
 * Models one policy as a home-screen row. Gson fills it from JSON by field name, and Android
 * components pass it between them as a Parcelable. writeToParcel and the Parcel constructor move
 * the same thirteen fields in one fixed order, so the two must change together. The status text
 * and the signing checks come only from policyStatusId, isSigned and insuranceHolderEmail.
 */
package com.evbeno.user.base.model.response

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.network.model.BaseResponse
import com.evbeno.user.R

class PolicyHomeResponse : BaseResponse<PolicyHomeResponse>, Parcelable {

    /**
     * JvmName renames the generated getter so it doesn't clash with the explicit
     * getActualPolicyId() below, and the other renamed getters do the same.
     */
    @SerializedName("actualPolicyId")
    @Expose
    @get:JvmName("actualPolicyIdField")
    var actualPolicyId = ""

    @SerializedName("plateNumber")
    @Expose
    @get:JvmName("plateNumberField")
    var plateNumber = ""

    @SerializedName("vehicle")
    @Expose
    @get:JvmName("vehicleField")
    var vehicle = ""

    @SerializedName("insuranceHolderEmail")
    @Expose
    private var insuranceHolderEmail = ""

    @SerializedName("product")
    @Expose
    @get:JvmName("productField")
    var product = ""

    @SerializedName("policyId")
    @Expose
    @get:JvmName("policyIdField")
    var policyId = 0L

    @SerializedName("policyYearlyId")
    @Expose
    @get:JvmName("policyYearlyIdField")
    var policyYearlyId = 0

    @SerializedName("policyStatusId")
    @Expose
    private var policyStatusId = 0

    @SerializedName("isSigned")
    @Expose
    private var isSigned = false

    @SerializedName("isFlex")
    @Expose
    private var isFlex = false

    @SerializedName("address")
    @Expose
    var address = ""

    @SerializedName("membership")
    @Expose
    var membership = ""

    @SerializedName("policyNumber")
    @Expose
    var policyNumber = ""

    /**
     * Leaves every field at its default; the Parcel constructor delegates here first and then
     * overwrites each field.
     */
    constructor() {}
    /**
     * Reads in exactly the order writeToParcel writes. A null string comes back as an empty
     * string, and a boolean is one byte where any nonzero value means true.
     */
    constructor(`in`: Parcel) : this() {
        policyId = `in`.readLong()
        actualPolicyId = `in`.readString().orEmpty()
        policyYearlyId = `in`.readInt()
        plateNumber = `in`.readString().orEmpty()
        vehicle = `in`.readString().orEmpty()
        policyStatusId = `in`.readInt()
        isSigned = `in`.readByte().toInt() != 0
        insuranceHolderEmail = `in`.readString().orEmpty()
        isFlex = `in`.readByte().toInt() != 0
        product = `in`.readString().orEmpty()
        address = `in`.readString().orEmpty()
        membership = `in`.readString().orEmpty()
        policyNumber = `in`.readString().orEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getActualPolicyId(): String {
        return actualPolicyId
    }

    fun getPlateNumber(): String {
        return plateNumber
    }

    fun getPolicyId(): Long {
        return policyId
    }

    /**
     * Status ids 1 to 5 each get their own text, and 0, negatives and anything above 5 get the
     * default text.
     */
    fun getStatusText(context: Context): String {
        return when (policyStatusId) {
            1 -> context.getString(R.string.policy_confirmed)
            2 -> context.getString(R.string.sign_policy)
            3 -> context.getString(R.string.disactived_policy)
            4 -> context.getString(R.string.policy_rejected)
            5 -> context.getString(R.string.sign_proof)
            else -> context.getString(R.string.bervez_policy)
        }
    }

    fun getPolicyYearlyId(): Int {
        return policyYearlyId
    }

    fun getProduct(): String? {
        return product
    }

    fun getVehicle(): String? {
        return vehicle
    }

    fun isFlex(): Boolean {
        return isFlex
    }

    /**
     * For example, an unsigned policy with status 2 and a matching email gives true, while status
     * 3 gives false; statuses 0 and below also pass the status test.
     */
    fun isSignableBy(email: String?): Boolean {
        return !isSigned && policyStatusId <= 2 && insuranceHolderEmail == email
    }

    fun isAwaitingSignature(): Boolean {
        return policyStatusId == 2
    }

    override fun toString(): String {
        return toJson2()
    }

    /**
     * This order is the format the Parcel constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(policyId)
        dest.writeString(actualPolicyId)
        dest.writeInt(policyYearlyId)
        dest.writeString(plateNumber)
        dest.writeString(vehicle)
        dest.writeInt(policyStatusId)
        dest.writeByte((if (isSigned) 1 else 0).toByte())
        dest.writeString(insuranceHolderEmail)
        dest.writeByte((if (isFlex) 1 else 0).toByte())
        dest.writeString(product)
        dest.writeString(address)
        dest.writeString(membership)
        dest.writeString(policyNumber)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name to
         * rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PolicyHomeResponse?> = object : Parcelable.Creator<PolicyHomeResponse?> {
            override fun createFromParcel(`in`: Parcel): PolicyHomeResponse? {
                return PolicyHomeResponse(`in`)
            }

            override fun newArray(size: Int): Array<PolicyHomeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
