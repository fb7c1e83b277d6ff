/*
 * Requests a Wi-Fi network matching the SSID and WPA2 passphrase through WifiNetworkSpecifier. The
 * call suspends until a mode-1 WifiNetworkCallback completes the result.
 */
package app.wifi

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import kotlinx.coroutines.CompletableDeferred

suspend fun connectSpecifierWifi(self:WifiConnection):Boolean{
    val result = CompletableDeferred<Boolean>()
    val conn = WifiNetworkSpecifier.Builder()
    val networkSpecifier = conn
        .setSsid(self.ssid)
        .setWpa2Passphrase(self.password)
        .build()
    val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .setNetworkSpecifier(networkSpecifier)
        .build()
    val networkCallback = WifiNetworkCallback(self, result, 1)

    self.connectivityManager.requestNetwork(networkRequest, networkCallback)

    // No timeout applies here: the call waits until onAvailable, onLost or onUnavailable completes
    // the deferred.
    return result.await()
}
