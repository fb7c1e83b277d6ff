/*
 * Maps a province JSON node with its name and province code; toString returns only the name, which
 * is what appears wherever the object is printed.
 */
package com.evbeno.user.data.network.workshops.nodes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes

class ProvinceResponse :
    BaseNodes<ProvinceResponse>() {

    @SerializedName("nombre")
    @Expose
    var nombre: String = ""

    @SerializedName("codigoProvincia")
    @Expose
    var codigoProvincia: String = ""

    override fun toString(): String {
        return nombre
    }
}
