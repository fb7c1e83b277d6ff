package app.calendar2

import app.snapshot2.TripSnapshot
import com.google.android.gms.maps.model.LatLng
import v1.ApiResponse

class SnapshotMarkersLoader(private val viewModel: MapViewModel, private val snapshots: List<TripSnapshot>) {
    fun load() {
        val markers = snapshots.map { snapshot ->
            if (snapshot.lat == null && snapshot.lng == null) return@map null
            ApiResponse(
                latLng = LatLng(snapshot.lat!!, snapshot.lng!!),
                colorString = snapshot.colorToDraw
            )
        }.filter { it != null}
        viewModel.markers.postValue(markers.map{it!!})
    }
}
