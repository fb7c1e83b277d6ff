/*
 * Maps a postal address from JSON (province, city, street, postal code) and makes it Parcelable
 * for use inside WorkshopResponse. Only street and postal code go through the parcel, so a copy
 * rebuilt from a parcel has null province and city.
 */
package com.evbeno.workshop.network.data.nodes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes
import com.evbeno.user.data.network.workshops.nodes.CityResponse
import com.evbeno.user.data.network.workshops.nodes.ProvinceResponse

class DirectionResponse() : BaseNodes<DirectionResponse>(), Parcelable {

    @SerializedName("provincia")
    @Expose
    private var province: ProvinceResponse? = null

    @SerializedName("municipio")
    @Expose
    var city: CityResponse? = null
        private set

    @SerializedName("calle")
    @Expose
    var street: String = ""
        private set

    @SerializedName("codigoPostal")
    @Expose
    var postalCode: String = ""
        private set

    /*
     * PARCELABLE INTERFACE
     */

    constructor(parcel: Parcel) : this() {
        // A null string in the parcel becomes the text "null" through toString(), not an empty
        // string; the reads must follow the write order.
        street = parcel.readString().toString()
        postalCode = parcel.readString().toString()
    }

    override fun describeContents() = 0
    /**
     * Only these two fields are written, matching the two reads in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
        parcel.writeString(postalCode)
    }

    companion object CREATOR : Parcelable.Creator<DirectionResponse> {
        override fun createFromParcel(parcel: Parcel): DirectionResponse = DirectionResponse(parcel)
        override fun newArray(size: Int): Array<DirectionResponse?> = arrayOfNulls(size)
    }
}
