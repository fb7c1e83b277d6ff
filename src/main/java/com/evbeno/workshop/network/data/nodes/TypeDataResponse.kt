/*
 * Maps an appointment type, an id and a name, from JSON and makes it Parcelable. The name alone
 * decides the installation and replacement flags that DateResponse exposes.
 */
package com.evbeno.workshop.network.data.nodes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes

data class TypeDataResponse(
    @SerializedName("id")
    @Expose
    private val id: String,

    @SerializedName("nombre")
    @Expose
    private val nombre: String
) : BaseNodes<TypeDataResponse>(), Parcelable {

    constructor() : this("", "")

    /**
     * An exact comparison that is case- and accent-sensitive, so "instalación" or "Instalacion"
     * reads as false.
     */
    val isInstallation get() = nombre == "Instalación"
    /**
     * Both flags are false for any other name, including the empty default.
     */
    val isReplacement get() = nombre == "Sustitución"

    /*
     * PARCELABLE INTERFACE
     */

    private constructor(parcel: Parcel) : this(
        id = parcel.readString() ?: "",
        nombre = parcel.readString() ?: ""
    )

    override fun describeContents() = 0
    /**
     * The id and then the name, the same order the parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nombre)
    }

    companion object CREATOR : Parcelable.Creator<TypeDataResponse> {
        override fun createFromParcel(parcel: Parcel): TypeDataResponse = TypeDataResponse(parcel)
        override fun newArray(size: Int): Array<TypeDataResponse?> = arrayOfNulls(size)
    }
}
