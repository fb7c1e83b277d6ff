/*
 * Maps an appointment from JSON through the Gson field names and carries it between Android
 * components as a Parcelable. It holds the appointment text, a status, an appointment type and a
 * workshop, and exposes read-only views of them. The type flags delegate to TypeDataResponse, and
 * the workshop label combines fields of WorkshopResponse and DirectionResponse.
 */
package com.evbeno.workshop.network.data.nodes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes

data class DateResponse(
    @SerializedName("citacion")
    @Expose
    private var citacion: String,

    @SerializedName("estado")
    @Expose
    private var estado: StatusResponse?,

    @SerializedName("tipoCita")
    @Expose
    private var tipoCita: TypeDataResponse?,

    @SerializedName("taller")
    @Expose
    private var taller: WorkshopResponse?
) : BaseNodes<DateResponse>(), Parcelable {

    /**
     * The no-argument constructor gives an empty appointment with an empty citation and null
     * nested objects.
     */
    constructor() : this("", null, null, null)

    /**
     * A missing type reads as false for both flags rather than failing.
     */
    val isInstallation get() = tipoCita?.isInstallation == true
    val isReplacement get() = tipoCita?.isReplacement == true
    val citation get() = citacion
    /**
     * Example: a workshop named "Taller A" on street "Mayor 1" gives "Taller A (Mayor 1)"; with no
     * workshop, the null fields are printed as the text null.
     */
    val workshopLabel get() = "${taller?.name} (${taller?.direction?.street})"
    val workshop get() = taller

    /*
     * PARCELABLE INTERFACE
     */

    private constructor(parcel: Parcel) : this(
        citacion = parcel.readString() ?: "",
        estado = parcel.readParcelable(StatusResponse::class.java.classLoader),
        tipoCita = parcel.readParcelable(TypeDataResponse::class.java.classLoader),
        taller = parcel.readParcelable(WorkshopResponse::class.java.classLoader)
    )

    override fun describeContents() = 0
    /**
     * The write order must match the order read by the private parcel constructor: citation,
     * status, type, workshop.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(citacion)
        parcel.writeParcelable(estado, flags)
        parcel.writeParcelable(tipoCita, flags)
        parcel.writeParcelable(taller, flags)
    }

    companion object CREATOR : Parcelable.Creator<DateResponse> {
        override fun createFromParcel(parcel: Parcel): DateResponse = DateResponse(parcel)
        override fun newArray(size: Int): Array<DateResponse?> = arrayOfNulls(size)
    }
}
