/*
 * Reverse-geocodes a location to at most one Address. It uses the listener API on Android 13+ and
 * the blocking list API below that; any exception is printed and yields null.
 */
package app.maps

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun reverseGeocode(
    geocoder: Geocoder,
    location: Location
): Address? {
    try {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Create your custom listener.
            suspendCoroutine<Address?> {
                geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1,
                    GeocodeCallback(it)
                )
            }
        } else {
            suspendCoroutine<Address?> {
                // An empty result list throws at index 0, and that exception, like any other,
                // leads to the null return below.
                it.resume(
                    (geocoder.getFromLocation(
                        location.latitude,
                        location.longitude,
                        1
                    ) as List<Address>)[0]
                )
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}
