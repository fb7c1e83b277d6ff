/*
 * Maps a municipality JSON node with its name and municipal code; toString returns only the name,
 * so DirectionResponse.cityCP shows that name.
 */
package com.evbeno.user.data.network.workshops.nodes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes

class CityResponse :
    BaseNodes<CityResponse>() {

    @SerializedName("nombre")
    @Expose
    var nombre: String = ""

    @SerializedName("codigoMunicipio")
    @Expose
    var codigoMunicipio: String = ""

    override fun toString(): String {
        return nombre
    }
}
