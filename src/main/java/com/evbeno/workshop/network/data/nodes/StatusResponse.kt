/*
 * Holds the status name of an appointment, mapped from the JSON field "nombre" and passed through
 * a parcel as a single string.
 */
package com.evbeno.workshop.network.data.nodes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes

class StatusResponse() : BaseNodes<StatusResponse>(), Parcelable {

    @SerializedName("nombre")
    @Expose
    private var name: String = ""

    /*
     * PARCELABLE INTERFACE
     */

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes the text "null" through toString().
        name = parcel.readString().toString()
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<StatusResponse> {
        override fun createFromParcel(parcel: Parcel): StatusResponse = StatusResponse(parcel)
        override fun newArray(size: Int): Array<StatusResponse?> = arrayOfNulls(size)
    }
}
