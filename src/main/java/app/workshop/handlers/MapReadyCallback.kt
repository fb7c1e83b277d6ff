/*
 * Stores the ready GoogleMap on the fragment, where MarkerIconTarget later reads it to add
 * markers.
 */
package app.workshop.handlers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class MapReadyCallback(
    private val fragment: WorkshopFragment
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        fragment.googleMapInstance = googleMap
    }
}
