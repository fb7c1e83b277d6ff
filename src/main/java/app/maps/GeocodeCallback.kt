/*
 * Adapts the Android 13+ asynchronous Geocoder listener to a suspended coroutine, resuming it with
 * the first address returned.
 */
package app.maps

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.annotation.RequiresApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class GeocodeCallback(private val continuation: Continuation<Address?>) :
    Geocoder.GeocodeListener {
    override fun onGeocode(listAddress: MutableList<Address>) {
        // An empty result list resumes with null, the same as the error path.
        continuation.resume(listAddress.firstOrNull())
    }

    /**
     * Resumes the waiting coroutine with no address when the lookup fails.
     */
    override fun onError(errorMessage: String?) {
        continuation.resume(null)
    }
}
