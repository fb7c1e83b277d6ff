package app.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

/**
 * The device's Wi-Fi network (ssid and password from its QR code) and the way to join it: a
 * network request with a specifier from API 29, the configured-network way before.
 */
class WifiConnection(
    val connectivityManager: ConnectivityManager,
    val wifiManager: WifiManager,
    val ssid: String,
    val password: String,
) {

    /** Joins the network; true once it is available, false when it is lost or refused. */
    suspend fun connect(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) connectSpecifierWifi(this) else connectLegacyWifi(this)

    /** Whether the phone's mobile network is roaming, which the link is not done over. */
    fun isRoaming(context: Context): Boolean =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).isNetworkRoaming

    /** The id of the configured network joined the older way (before API 29). */
    var networkId = -1

    /** Whether the phone is on the device's network now. */
    fun isWifiConnected(context: Context): Boolean = getCurrentNetworkSSID(context) && isConnected(context)

    /** Whether the phone's current Wi-Fi is the device's network. */
    fun getCurrentNetworkSSID(context: Context): Boolean = wifiManager.connectionInfo?.ssid?.trim('"') == ssid

    /** Whether the phone has an active network. */
    fun isConnected(context: Context): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /** Whether the active network reaches the internet. */
    fun hasInternetAccess(context: Context): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** Leaves the device's network and forgets a network configured the older way. */
    fun disconnect() {
        close()
        if (networkId != -1) wifiManager.removeNetwork(networkId)
    }

    /** Leaves the device's network: sockets go back to the default network. */
    fun close() {
        connectivityManager.bindProcessToNetwork(null)
    }
}
