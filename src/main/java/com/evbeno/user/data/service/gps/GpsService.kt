/*
 * Keeps a best-known device location for clients that bind to the service. onCreate reads which of
 * the network and GPS providers are enabled, checks location permission, and registers a listener
 * on each enabled provider. Each listener weighs every new fix against the cached fixes through
 * isBetterLocation and stores the winner in currentLocation. The binder reads that field through
 * the service reference set in onCreate, and onDestroy unregisters both listeners.
 */
package com.evbeno.user.data.service.gps

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import androidx.core.content.ContextCompat
import binder.LocationBinder

class GpsService : Service() {

    /**
     * Set to this in onCreate; until then the binder's getLocation returns null.
     */
    private var service: GpsService? = null
    private val binder: LocationBinder = object : LocationBinder() {
        override fun getLocation(): Location? {
            return service?.currentLocation
        }
    }

    /**
     * Reads cached fixes, with GPS taking precedence: when both providers are enabled, the GPS
     * result overwrites the network one even if it is null. Only a null at that point falls back
     * to the passive provider. Returns null if no provider was enabled at creation or a query
     * throws, since the exception is only printed.
     */
    @SuppressLint("MissingPermission")
    private fun getBestLastLocation(): Location? {
        var l: Location? = null
        try {
            if ((gpsEnabled || networkEnabled) && locationManager != null) {
                if (networkEnabled) {
                    l = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                }
                if (gpsEnabled) {
                    l = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                }
                if (l == null)
                    l = locationManager!!.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return l
    }

    private var locationManager: LocationManager? = null

    private var currentLocation: Location? = null
    private var lastLocation: Location? = null
    /**
     * Read once in onCreate; the listeners' provider callbacks are empty, so later provider
     * changes never update these flags.
     */
    private var gpsEnabled = false
    private var networkEnabled = false
    private var networkListener: LocationListener? = null
    /**
     * No per-start work; everything is set up in onCreate, and START_STICKY lets the system
     * recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    /**
     * A fresh GPS fix can still lose to a cached fix that is newer or more accurate, in which case
     * that cached fix becomes currentLocation.
     */
    private val gpsListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(newLocation: Location) {
            if (lastLocation == null) lastLocation = newLocation
            var bestLocation = getBestLastLocation()
            if (isBetterLocation(this@GpsService, newLocation, bestLocation))
                bestLocation = newLocation
            currentLocation = bestLocation
            lastLocation = currentLocation
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder

    }

    override fun onCreate() {
        super.onCreate()
        service = this
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        networkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Without fine or coarse permission onCreate returns here, so no listener is registered
        // and currentLocation stays null.
        if (networkEnabled) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // Interval 0 and distance 0 ask for every update the provider produces.
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                0,
                0f,
                object : LocationListener {
                    override fun onLocationChanged(newLocation: Location) {
                        if (lastLocation == null) lastLocation = newLocation
                        var bestLocation = getBestLastLocation()
                        if (isBetterLocation(this@GpsService, newLocation, bestLocation))
                            bestLocation = newLocation
                        currentLocation = bestLocation
                        lastLocation = currentLocation
                    }

                    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
                    override fun onProviderEnabled(provider: String) {}
                    override fun onProviderDisabled(provider: String) {}
                }.also { networkListener = it })
        }
        if (gpsEnabled) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // Seeds currentLocation so bound clients get a value before the first GPS update
            // arrives.
            currentLocation = getBestLastLocation()
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                0L,
                0f,
                gpsListener
            )
        }
    }

    override fun onDestroy() {
        // networkListener stays null when the network listener was never registered.
        networkListener?.let { locationManager?.removeUpdates(it) }
        locationManager?.removeUpdates(gpsListener)
        super.onDestroy()
    }

    companion object {
        // Decides whether a new fix should replace the current best one
        private fun isBetterLocation(
            service: GpsService,
            location: Location,
            currentBestLocation: Location?
        ): Boolean {
            // Location.time is in milliseconds, so fixes less than one second apart are compared
            // on accuracy and provider instead of age.
            val timeThreshold = 1000L
            if (currentBestLocation == null)
                return true

            val timeDelta = location.time - currentBestLocation.time
            val isSignificantlyNewer = timeDelta > timeThreshold
            val isSignificantlyOlder = timeDelta < -timeThreshold
            val isNewer = timeDelta > 0


            if (isSignificantlyNewer) return true
            else if (isSignificantlyOlder) return false

            // Accuracy is a radius in meters, so larger is worse; toInt truncates, so 20.7 against
            // 20.0 gives 0, counting as neither more nor less accurate.
            val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
            val isLessAccurate = accuracyDelta > 0
            val isMoreAccurate = accuracyDelta < 0
            val isSignificantlyLessAccurate = accuracyDelta > 200

            // Two fixes that both have a null provider count as coming from the same provider.
            val isFromSameProvider = if (location.provider == null) currentBestLocation.provider == null
            else location.provider == currentBestLocation.provider

            // Since && binds tighter than ||, a fix wins if it is more accurate, or newer and not
            // less accurate, or newer, from the same provider and at most 200 worse. Example: a
            // fix 500 ms newer with accuracy 40 against 20 gives a delta of 20, so it wins only
            // with the same provider.
            return isMoreAccurate || isNewer && !isLessAccurate || isNewer && !isSignificantlyLessAccurate && isFromSameProvider

        }
    }
}
