/*
 * Maps a community JSON node with its name and community code; toString returns only the name, so
 * printing the object shows that name.
 */
package com.evbeno.user.data.network.workshops.nodes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.workshops.BaseNodes

class CommunityResponse :
    BaseNodes<CommunityResponse>() {

    @SerializedName("nombre")
    @Expose
    var nombre: String = ""

    @SerializedName("codigoComunidad")
    @Expose
    var codigoComunidad: String = ""

    override fun toString(): String {
        return nombre
    }
}
