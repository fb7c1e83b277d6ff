/*
 * Maps a street address node that nests the municipality and province objects next to the street
 * and postal code, and builds a one-line city and postcode label.
 */
package com.evbeno.user.data.network.workshops.nodes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.workshops.BaseNodes

class DirectionResponse :
    BaseNodes<DirectionResponse>() {

    @SerializedName("municipio")
    @Expose
    var municipio: CityResponse? = null

    @SerializedName("provincia")
    @Expose
    var provincia: ProvinceResponse? = null

    @SerializedName("calle")
    @Expose
    var calle: String = ""

    @SerializedName("codigoPostal")
    @Expose
    var codigoPostal: String = ""

    val cityCP: String
        get() = if (municipio == null) {
            codigoPostal
        } else {
            municipio.toString() + " - " + codigoPostal
        }

}
