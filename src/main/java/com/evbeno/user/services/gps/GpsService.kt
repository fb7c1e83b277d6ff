package com.evbeno.user.services.gps

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import androidx.core.content.ContextCompat
import location.GpsLocationListener

class GpsService : Service() {

    private var locationManager: LocationManager? = null

    // flags for GPS Status
    private var gpsEnabled = false

    private var networkEnabled = false

    internal var lastKnownLocation: Location? = null
    internal var lastNetworkLocation: Location? = null
    private val locationListener = GpsLocationListener(this, 0)
    private val networkLocationListener = GpsLocationListener(this, 1)
    /**
     * START_STICKY asks the system to recreate the service after it is killed. Each start command
     * does no work of its own, so all setup happens once in onCreate.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    /**
     * Binding is not offered. Returning null means clients can only start this service, not bind
     * to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        locationManager?.removeUpdates(locationListener)
        locationManager?.removeUpdates(networkLocationListener)
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // getting network status
        networkEnabled = locationManager!!.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
        // The network block runs before the GPS block. If neither fine nor coarse permission is
        // held, the return ends onCreate early, so GPS updates are never requested either.
        if (networkEnabled) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // A minimum time of 0 ms and a distance of 0 m ask the provider for every fix it
            // produces.
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 0L, 0f, networkLocationListener
            )
        }
        if (gpsEnabled) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // The cached fix is only read when GPS is enabled and a location permission is held.
            lastKnownLocation = bestLastKnownLocation
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 0L, 0f, locationListener
            )
        }
    }

    private val bestLastKnownLocation: Location?
        /** Returns the last known location of the enabled providers, falling back to the passive provider.  */
        get() {
            // Providers are queried in a fixed order. A GPS result overwrites the network result
            // even when it is null, so the network fix is kept only while GPS is disabled.
            var location: Location? = null
            try {
                if (gpsEnabled || networkEnabled) {
                    if (locationManager != null) {
                        if (networkEnabled) {
                            location = locationManager!!.getLastKnownLocation(
                                LocationManager.NETWORK_PROVIDER
                            )
                        }
                        if (gpsEnabled) {
                            location = locationManager!!.getLastKnownLocation(
                                LocationManager.GPS_PROVIDER
                            )
                        }
                        // The passive provider is asked only when the enabled providers returned
                        // nothing.
                        if (location == null) {
                            location = locationManager!!.getLastKnownLocation(
                                LocationManager.PASSIVE_PROVIDER
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as a SecurityException, is printed rather than thrown. The
                // getter then returns whatever location was found before it.
                e.printStackTrace()
            }
            return location
        }


    companion object {

        /** Determines whether one Location reading is better than the current Location fix
         * @param location  The new Location that you want to evaluate
         * @param currentBestLocation  The current Location fix, to which you want to compare the new one
         */
        @JvmStatic
        fun isBetterLocation(
            context: GpsService,
            location: Location,
            currentBestLocation: Location?
        ): Boolean {
            if (currentBestLocation == null) {
                // A new location is always better than no location
                return true
            }


            // Check whether the new location fix is newer or older
            val timeDelta = location.time - currentBestLocation.time
            // Times are in milliseconds, and the window is 1000 ms either way. For example, a
            // current fix at 10000 and a new one at 11500 give a delta of 1500, which wins without
            // any accuracy check. Deltas from -1000 to 1000 fall through to the accuracy rules.
            val isSignificantlyNewer = timeDelta > 1000 * 1
            val isSignificantlyOlder = timeDelta < -1000 * 1
            val isNewer = timeDelta > 0


            // If it's been more than a second since the current location, use the new location
            if (isSignificantlyNewer) {
                return true
                // If the new location is more than a second older, it is worse
            } else if (isSignificantlyOlder) {
                return false
            }
            // Check whether the new location fix is more or less accurate
            val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
            val isLessAccurate = accuracyDelta > 0
            val isMoreAccurate = accuracyDelta < 0
            val isSignificantlyLessAccurate = accuracyDelta > 200
            // Check if the old and new location are from the same provider
            val isFromSameProvider = location.provider == currentBestLocation.provider
            // Determine location quality using a combination of timeliness and accuracy
            return (isMoreAccurate || isNewer && !isLessAccurate ||
                    isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
        }
    }
}
