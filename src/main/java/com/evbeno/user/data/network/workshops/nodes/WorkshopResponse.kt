/*
 * Maps a workshop node with its address, opening hours, partner, contact details, coordinates and
 * a distance sent by the server, and adds helpers for the map and for distance. The coordinates
 * feed both latLng, which builds a Maps LatLng, and the distance computed on the device. toString
 * serialises the whole object through the inherited toJson.
 */
package com.evbeno.user.data.network.workshops.nodes

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.user.data.network.workshops.BaseNodes

class WorkshopResponse :
    BaseNodes<WorkshopResponse>() {

    @SerializedName("direccion")
    @Expose
    var direccion: DirectionResponse? = null

    @SerializedName("horario")
    @Expose
    var horario: com.evbeno.user.data.network.workshops.nodes.HorarioResponse? = null

    /**
     * Defaults to 0.0 when the response leaves it out, so latLng and the computed distance then
     * use the point 0,0.
     */
    @SerializedName("latitud")
    @Expose
    var latitud: Double = 0.toDouble()

    @SerializedName("longitud")
    @Expose
    var longitud: Double = 0.toDouble()

    @SerializedName("partner")
    @Expose
    var partner: com.evbeno.user.data.network.workshops.nodes.PartnersResponse? = null

    @SerializedName("nombre")
    @Expose
    var nombre: String = ""

    @SerializedName("codigoTaller")
    @Expose
    var codigoTaller: String = ""

    @SerializedName("email")
    @Expose
    var email: String = ""

    @SerializedName("telefono")
    @Expose
    var telefono: String = ""

    @SerializedName("distancia")
    @Expose
    var distance: String = ""

    val latLng: LatLng
        get() = LatLng(latitud, longitud)

    // Distance in kilometres
    fun getDistanceBetweenMeAndWorkshop(myLocation: Location): Float{
        val workshopLocation = Location("workshopLocation")
        workshopLocation.latitude = latitud
        workshopLocation.longitude = longitud
        // distanceTo returns metres, so 2500 m becomes 2.5.
        return myLocation.distanceTo(workshopLocation) / 1000
    }

    fun isDistanciaNull(): Boolean{
        // Compares with the literal text "null"; the default empty string gives false.
        return distance == "null"
    }

    override fun toString(): String {
        return this.toJson()
    }
}
