/*
 * Holds one policy summary that Gson fills from the keys named in each @SerializedName, and passes
 * it between Android components as a Parcelable. Status id, signed flag and holder email stay
 * private and are exposed only through derived checks: a localized status label, validity, and
 * whether the logged-in user may sign.
 */
package com.evbeno.user.base.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.network.model.BaseResponse
import com.evbeno.user.R
import com.evbeno.user.core.App
import parcel.ParcelableCreator

class PolicyHomeResponse : BaseResponse<PolicyHomeResponse>, Parcelable {

    companion object {
        @JvmField
        val CREATOR = ParcelableCreator(0)
    }

    @Expose
    @SerializedName("policyId")
    var policyId: Long = 0
        private set

    @Expose
    @SerializedName("actualPolicyId")
    var actualPolicyId: String = "" // Actual Policy Number
        private set

    @Expose
    @SerializedName("plateNumber")
    var plateNumber: String = ""
        private set

    @Expose
    @SerializedName("vehicle")
    var vehicle: String = ""
        private set

    @Expose
    @SerializedName("policyStatusId")
    private var policyStatusId: Int = 0

    @Expose
    @SerializedName("isSigned")
    private var isSigned: Boolean = false

    @Expose
    @SerializedName("insuranceHolderEmail")
    private var insuranceHolderEmail: String = ""

    @Expose
    @SerializedName("isFlex")
    var isFlex: Boolean = false
        private set

    constructor()

    /**
     * Status ids 1 to 5 map to their own string resources; any other id, including the default 0,
     * falls back to the not-in-effect label.
     */
    fun getPolicyStatusLabel(context: Context): String {
        return when (policyStatusId) {
            1 -> context.getString(R.string.policyStatus_new)
            2 -> context.getString(R.string.policyStatus_valid)
            3 -> context.getString(R.string.policyStatus_pending_payment)
            4 -> context.getString(R.string.policyStatus_suspended)
            5 -> context.getString(R.string.policyStatus_cancelled)
            else -> context.getString(R.string.policyStatus_not_effect)
        }
    }

    // Unsigned, status new or valid, and held by the logged-in user
    fun isSignableByCurrentUser(): Boolean {
        // If the app has no auth, the ?. chain yields null, which never equals the non-null email,
        // so the result is false.
        return (!isSigned
                && policyStatusId <= 2
                && insuranceHolderEmail == App.Companion.getInstance().getAuth()?.getEmail())
    }

    fun isPolicyValid(): Boolean {
        return policyStatusId == 2
    }

    override fun toString(): String {
        // Delegates to asString inherited from BaseResponse.
        return asString()
    }

    /**
     * Each boolean is written as one byte, 1 for true and 0 for false; this write order must match
     * the reads in the Parcel constructor exactly, or later fields come back with the wrong
     * values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(policyId)
        parcel.writeString(actualPolicyId)
        parcel.writeString(plateNumber)
        parcel.writeString(vehicle)
        parcel.writeInt(policyStatusId)
        parcel.writeByte(if (isSigned) 1 else 0)
        parcel.writeString(insuranceHolderEmail)
        parcel.writeByte(if (isFlex) 1 else 0)
    }

    /**
     * A null string read from the parcel becomes empty, and any non-zero byte reads as true, so a
     * written 1 for isSigned restores true.
     */
    constructor(parcel: Parcel) : this() {
        policyId = parcel.readLong()
        actualPolicyId = parcel.readString() ?: ""
        plateNumber = parcel.readString() ?: ""
        vehicle = parcel.readString() ?: ""
        policyStatusId = parcel.readInt()
        isSigned = parcel.readByte().toInt() != 0
        insuranceHolderEmail = parcel.readString() ?: ""
        isFlex = parcel.readByte().toInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }
}
