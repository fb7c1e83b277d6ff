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

    /** Leaves the device's network: sockets go back to the default network. */
    fun close() {
        connectivityManager.bindProcessToNetwork(null)
    }
}
