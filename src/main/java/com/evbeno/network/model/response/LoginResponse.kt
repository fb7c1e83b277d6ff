/*
 * Holds the token fields of a login reply, read from JSON by Gson field names, and carries them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same field order. authJson merges these fields into the stored session's JSON.
 */
package com.evbeno.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.network.model.BaseResponse
import com.evbeno.user.core.App
import com.google.gson.Gson
import com.google.gson.JsonObject

class LoginResponse() : BaseResponse<LoginResponse>(), Parcelable {

    @SerializedName("access_token")
    @Expose
    var accessToken: String? = null

    @SerializedName("refresh_token")
    @Expose
    var refreshToken: String? = null

    @SerializedName("expires_in")
    @Expose
    var expiresIn: Int? = null

    @SerializedName("token_type")
    @Expose
    var tokenType: String? = null

    @SerializedName("resetPassword")
    @Expose
    var resetPassword: Boolean = false

    /**
     * Reads in write order: string, string, value, string, byte. Any change to one side must be
     * mirrored in the other.
     */
    constructor(parcel: Parcel) : this() {
        accessToken = parcel.readString()
        refreshToken = parcel.readString()
        // The safe cast turns a written null back into null, so expiresIn stays optional.
        expiresIn = parcel.readValue(Int::class.java.classLoader) as? Int
        tokenType = parcel.readString()
        // Stored as byte 1 or 0; any nonzero byte reads as true.
        resetPassword = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        // writeValue is used instead of writeInt so that a null expiresIn survives the round trip.
        parcel.writeValue(expiresIn)
        parcel.writeString(tokenType)
        parcel.writeByte(if (resetPassword) 1 else 0)
    }

    /** The session these tokens renew, as JSON: the stored session (its user, vehicles and flags) with the new tokens. */
    fun authJson(): String {
        // With no stored auth, the result starts from an empty object.
        val session = App.getInstance().getAuth()?.let { Gson().toJsonTree(it).asJsonObject } ?: JsonObject()
        // Same-named keys are replaced and other keys are kept. Example: session
        // {"access_token":"a","user":{…}} merged with access_token "b" gives
        // {"access_token":"b","user":{…}}.
        gson.toJsonTree(this).asJsonObject.entrySet().forEach { (name, value) -> session.add(name, value) }
        return session.toString()
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(parcel: Parcel): LoginResponse {
            return LoginResponse(parcel)
        }

        override fun newArray(size: Int): Array<LoginResponse?> {
            return arrayOfNulls(size)
        }
    }

}
