/*
 * Immutable value holding one map marker's name, position, image URL and click callback.
 */
package app.workshop4

import app.callbacks.OneArgFunction
import com.google.android.gms.maps.model.LatLng

data class WorkshopMarkerInfo (
    val name: String,
    val position: LatLng,
    val urlImage: String,
    val markerCallback: OneArgFunction
)
