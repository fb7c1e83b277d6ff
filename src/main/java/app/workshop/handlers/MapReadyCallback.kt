package app.workshop.handlers

import app.maps2.GoogleMapWrapper
import app.maps.MapReadyListener
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class MapReadyCallback(
    private val fragment: WorkshopFragment
) : MapReadyListener {

    /**
     * MarkerIconTarget adds markers through this field, so the field must be set before icons
     * arrive.
     */
    override fun onMapReady(mapWrapper: GoogleMapWrapper) {
        fragment.googleMapInstance = mapWrapper
    }
}
