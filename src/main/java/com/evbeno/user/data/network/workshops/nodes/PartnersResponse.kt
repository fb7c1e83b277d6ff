/*
 * Maps a partner node that carries a display name and a logo value, both empty strings when the
 * response leaves them out.
 */
package com.evbeno.user.data.network.workshops.nodes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.workshop.network.data.BaseNodes

class PartnersResponse :
    BaseNodes<PartnersResponse>() {

    @SerializedName("nombre")
    @Expose
    var nombre: String = ""

    @SerializedName("logo")
    @Expose
    var logo: String = ""

}
