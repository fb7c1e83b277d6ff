/*
 * Maps a workshop from JSON: identity, contact data, distance, coordinates, address, schedule and
 * partner. Setters are private, so the values change only through Gson mapping or the parcel
 * constructor. Parceling carries the scalar fields and the address but not the schedule or
 * partner, which come back null after a round trip.
 */
package com.evbeno.workshop.network.data.nodes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes
import com.evbeno.user.data.network.workshops.nodes.HorarioResponse
import com.evbeno.user.data.network.workshops.nodes.PartnersResponse

class WorkshopResponse() : BaseNodes<WorkshopResponse>(), Parcelable {

    @SerializedName("nombre")
    @Expose
    var name: String = ""
        private set

    @SerializedName("codigoTaller")
    @Expose
    var code: String = ""
        private set

    @SerializedName("email")
    @Expose
    var email: String = ""
        private set

    @SerializedName("telefono")
    @Expose
    var phone: String = ""
        private set

    /**
     * The distance is kept as the JSON string, with no parsing into a number.
     */
    @SerializedName("distancia")
    @Expose
    var distance: String = ""
        private set

    /**
     * Stays at 0.0 when the JSON leaves it out.
     */
    @SerializedName("latitud")
    @Expose
    var latitude: Double = 0.0
        private set

    @SerializedName("longitud")
    @Expose
    var longitude: Double = 0.0
        private set

    @SerializedName("direccion")
    @Expose
    var direction: DirectionResponse? = null
        private set

    @SerializedName("horario")
    @Expose
    var schedule: HorarioResponse? = null
        private set

    @SerializedName("partner")
    @Expose
    var partners: PartnersResponse? = null
        private set

    /*
     * PARCELABLE INTERFACE
     */

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes the text "null" through toString().
        name = parcel.readString().toString()
        code = parcel.readString().toString()
        email = parcel.readString().toString()
        phone = parcel.readString().toString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        // The distance is read after the two doubles because writeToParcel writes it there, not in
        // declaration order.
        distance = parcel.readString().toString()
        direction = parcel.readParcelable(DirectionResponse::class.java.classLoader)
    }

    override fun describeContents() = 0
    /**
     * Order: name, code, email, phone, latitude, longitude, distance, address; schedule and
     * partners are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(distance)
        parcel.writeParcelable(direction, flags)
    }

    companion object CREATOR : Parcelable.Creator<WorkshopResponse> {
        override fun createFromParcel(parcel: Parcel): WorkshopResponse = WorkshopResponse(parcel)
        override fun newArray(size: Int): Array<WorkshopResponse?> = arrayOfNulls(size)
    }
}
