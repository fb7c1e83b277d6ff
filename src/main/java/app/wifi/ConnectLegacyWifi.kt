/*
 * Joins a Wi-Fi network through WifiManager. It adds a configuration, makes it the active network
 * and reconnects, then waits up to 30 s for a mode-0 WifiNetworkCallback to report a Wi-Fi
 * network. The result is true only if that wait gave true and the current connection's network id
 * equals the added one.
 */
package app.wifi

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

suspend fun connectLegacyWifi(self:WifiConnection):Boolean{
    val wifiConfig = WifiConfiguration()
    // WifiConfiguration takes a plain-text SSID and key wrapped in double quotes.
    wifiConfig.SSID = "\"${self.ssid}\""
    wifiConfig.preSharedKey = "\"${self.password}\""

    val wifiManager = self.wifiManager
    if (!wifiManager.isWifiEnabled) {
        wifiManager.isWifiEnabled = true
    }

    val netId = wifiManager.addNetwork(wifiConfig)
    // addNetwork returns -1 when the configuration is rejected.
    if (netId == -1) {
        return false
    }

    wifiManager.disconnect()
    wifiManager.enableNetwork(netId, true)
    wifiManager.reconnect()

    val result = CompletableDeferred<Boolean>()
    delay(3000)
    val networkCallback = WifiNetworkCallback(self, result, 0)
    val networkRequest = NetworkRequest.Builder().addTransportType(
        NetworkCapabilities.TRANSPORT_WIFI
    ).build()
    self.connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

    // A listened-for network never reports itself unavailable, so with no Wi-Fi event in 30 s (as
    // long as a read from the device waits) the join has failed.
    val joined = withTimeoutOrNull(30000) { result.await() }
    // On success or loss, the mode-0 callback unregisters itself.
    if (joined == null) self.connectivityManager.unregisterNetworkCallback(networkCallback)
    return joined == true && wifiManager.connectionInfo.networkId == netId
}
