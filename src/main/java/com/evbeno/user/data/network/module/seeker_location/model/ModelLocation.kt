/*
 * Holds one place's coordinates, address, city, province and place id as nullable fields, all null
 * until set; toString prints every field.
 */
package com.evbeno.user.data.network.module.seeker_location.model

class ModelLocation {

    var lat : Double? = null

    var lon : Double? = null

    var address : String? = null

    var city : String? = null

    var province : String? = null

    var placeId : String? = null

    override fun toString(): String {
        return "ModelLocation(lat=$lat, lon=$lon, address=$address, city=$city, province=$province, placeId=$placeId)"
    }
}
