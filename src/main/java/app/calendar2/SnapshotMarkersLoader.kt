/*
 * Turns snapshots into (position, colour) pairs for the map and posts the list to markers. Any
 * snapshot missing lat or lng is dropped, and the rest keep their order.
 */
package app.calendar2

import app.snapshot2.TripSnapshot
import androidx.core.util.Pair
import com.google.android.gms.maps.model.LatLng

class SnapshotMarkersLoader(private val viewModel: MapViewModel, private val snapshots: List<TripSnapshot>) {
    fun load() {
        val markers = snapshots.map { snapshot ->
            if (snapshot.lat == null || snapshot.lng == null) return@map null
            Pair(LatLng(snapshot.lat!!, snapshot.lng!!), snapshot.colorToDraw)
        }.filter { it != null}
        viewModel.markers.postValue(markers.map{it!!})
    }
}
