/*
 * A Gson model of a position that toLocation turns into an Android Location under the "gps"
 * provider.
 */
package com.evbeno.user.base

import android.location.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.GsonModel

class LocationResponse : GsonModel() {

  @Expose
  @SerializedName("latitude")
  var latitude: Double? = null

  @Expose
  @SerializedName("longitude")
  var longitude: Double? = null

  @Expose
  @SerializedName("bearing")
  var bearing: Float? = null

  fun toLocation(): Location {
    val loc = Location("gps")

    // Each !! throws if that field was absent from the JSON, so all three must be set.
    loc.latitude = latitude!!
    loc.longitude = longitude!!
    loc.bearing = bearing!!

    return loc
  }
}
