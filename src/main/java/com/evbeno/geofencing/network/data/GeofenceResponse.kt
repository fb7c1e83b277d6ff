/*
 * Holds one geofence record that Gson deserializes from a response, with its fields mapped from
 * short JSON keys such as "lat" and "lng", and turns it into the app's Geofence model. toGeofence
 * picks the id source from useRef, resolves the shape from the type name and passes the other
 * fields through unchanged.
 */
package com.evbeno.geofencing.network.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.evbeno.network.model.BaseResponse
import app.geofence.Geofence
import app.geofence.GeofenceShape
import util.LocaleProvider

class GeofenceResponse: BaseResponse<GeofenceResponse>() {

    @SerializedName("lat")      @Expose
    private var latitude = 0.0
    @SerializedName("lng")      @Expose
    private var longitude = 0.0
    @SerializedName("radius")   @Expose
    private var radius = 0
    @SerializedName("json")     @Expose
    private var geometryJson: String? = null

    /**
     * useRef has no serialization annotations, so the caller must set it before toGeofence; it
     * selects the id and is also copied into the Geofence.
     */
    var useRef = false
    @SerializedName("rowKey")   @Expose var rowKey   = ""
    @SerializedName("ref")      @Expose var ref      = ""

    @SerializedName("name")      @Expose  private var name = ""
    @SerializedName("timestamp") @Expose  private var timestamp = ""
    @SerializedName("type")      @Expose  private var type = ""

    fun toGeofence() : Geofence {
        val _id = if (useRef) ref else rowKey // the Geofence id is the ref when useRef is set, else the rowKey
        val nn = name
        val dateUpdated = timestamp
        val lat = latitude
        val lon = longitude
        val r = radius
        // The type name is lowercased with the current locale before the lookup, so names
        // differing only in case match the same key; an unknown name throws
        // IllegalArgumentException instead of producing a Geofence.
        val nt = GeofenceShape.byTypeName.getOrElse(type.lowercase(LocaleProvider.currentLocale())) { throw IllegalArgumentException("Unknown GeofenceType: $type") }
        val json = geometryJson
        return Geofence(_id, nn, dateUpdated, useRef, nt, lat, lon, r, json)
    }

    override fun toString(): String = toJson2()
}
