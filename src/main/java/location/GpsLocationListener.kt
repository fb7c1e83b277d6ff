package location

import android.location.Location
import android.location.LocationListener
import com.evbeno.user.services.gps.GpsService

/**
 * Feeds one provider's fixes to the GpsService: kind 0 the GPS provider's, 1 the network's. A fix
 * replaces the one the service keeps for that provider when it is better.
 */
class GpsLocationListener(private val service: GpsService, private val kind: Int) : LocationListener {
    override fun onLocationChanged(location: Location) {
        if (kind == 0) {
            if (GpsService.isBetterLocation(service, location, service.lastKnownLocation)) service.lastKnownLocation = location
        } else if (GpsService.isBetterLocation(service, location, service.lastNetworkLocation)) {
            service.lastNetworkLocation = location
        }
    }
}
