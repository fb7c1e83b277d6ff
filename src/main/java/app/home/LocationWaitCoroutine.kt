package app.home

import android.location.Location
import android.widget.Toast
import app.maps.MapUtils
import com.evbeno.home.ui.fragment.MetricsFragment
import kotlinx.coroutines.delay

/**
 * Waits until a location is available, then enables the location layer and fits the map camera to it.
 */
internal class LocationWaitCoroutine(private val fragment: MetricsFragment) {
    suspend operator fun invoke() {
        with(fragment) {
            val toast = Toast.makeText(requireContext(), "", Toast.LENGTH_LONG)
            var location: Location?
            do {
                location = app.getLastKnownLocation()
                toast.show()
                if (location == null) delay(500)
            } while (location == null)
            toast.cancel()
            binding!!.mapView.getGoogleMap().setMyLocationEnabled(true)
            val googleMap = binding!!.mapView.getGoogleMap()
            // The camera is fitted to a one-point list of the location waited for.
            val points = arrayListOf(MapUtils.toLatLng(location))
            MapUtils.fitCameraToPoints(googleMap, points, viewRoot.context)
        }
    }
}
