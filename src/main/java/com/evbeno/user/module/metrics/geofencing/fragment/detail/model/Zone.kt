/*
 * Mutable geofence zone record that Gson fills from JSON keys matching its property names: a
 * centre position with a radius, plus type, name, city and a points string.
 */
package com.evbeno.user.module.metrics.geofencing.fragment.detail.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import base.BaseModel

class Zone : BaseModel() {

    @SerializedName("position")
    @Expose
    var position: Position? = null

    @SerializedName("radius")
    @Expose
    var radius :Int? = null

    @SerializedName("type")
    @Expose
    var type :String? =""

    /**
     * name is the only non-nullable string here, and it defaults to empty.
     */
    @SerializedName("name")
    @Expose
    var name :String = ""

    @SerializedName("cityName")
    @Expose
    var cityName :String? = ""

    @SerializedName("jsonPoints")
    @Expose
    var jsonPoints :String? = ""
}
