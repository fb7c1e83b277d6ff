package com.evbeno.user

import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import com.evbeno.user.core.App
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.util.Collections
import java.util.WeakHashMap

/**
 * The host's Wi-Fi, on Robolectric's connectivity and Wi-Fi shadows: the access points in range (ssid
 * and passphrase; a device's gateway is this machine, 127.0.0.1, as its DHCP info says), and the
 * system's part when the app asks to join one, as a phone does: a request for a network
 * (WifiNetworkSpecifier, API 29+) whose ssid is in range with the right passphrase is joined and its
 * callback gets onAvailable, any other gets onUnavailable; a listen for Wi-Fi after the app enabled a
 * configured network (the older way) gets onAvailable when that network is in range. Host.waitFor
 * answers what is pending.
 */
object WifiHost {
    private const val GATEWAY_127_0_0_1 = 0x0100007F // DhcpInfo keeps the first octet in the low byte
    private const val NET_ID = 100

    /** ssid → passphrase of the access points in range. */
    val inRange = LinkedHashMap<String, String>()
    private val answered = Collections.newSetFromMap(WeakHashMap<ConnectivityManager.NetworkCallback, Boolean>())

    /** ssid → the port of the device that is that network's gateway (the app's device port setting follows it). */
    val devicePorts = HashMap<String, Int>()

    /** The ssid joined last, or null. */
    var joined: String? = null
        private set

    fun reset() {
        inRange.clear()
        devicePorts.clear()
        answered.clear()
        joined = null
    }

    /** Answers the app's pending requests to join a network. */
    fun answer() {
        val registrations = ShadowConnectivityManager::class.java.getDeclaredField("networkCallbacks")
            .apply { isAccessible = true }.get(null) as Map<ConnectivityManager.NetworkCallback, Any>
        for ((callback, registration) in registrations.entries.toList()) {
            if (!answered.add(callback)) continue
            val request = registration.javaClass.getDeclaredField("request").apply { isAccessible = true }.get(registration) as android.net.NetworkRequest?
            val specifier = request?.networkSpecifier as? WifiNetworkSpecifier
            val wanted = if (specifier != null) {
                val ssid = specifier.ssidPatternMatcher.path
                ssid.takeIf { inRange[it] != null && "\"${inRange[it]}\"" == specifier.wifiConfiguration.preSharedKey }
            } else {
                val wifi = App.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val enabled = wifi.configuredNetworks.lastOrNull { it.networkId == shadowOf(wifi).lastEnabledNetwork?.first }
                enabled?.SSID?.trim('"')?.takeIf { inRange[it] != null && "\"${inRange[it]}\"" == enabled.preSharedKey }
            }
            if (wanted == null) { if (specifier != null) callback.onUnavailable(); continue }
            callback.onAvailable(join(wanted))
        }
    }

    private fun join(ssid: String): android.net.Network {
        val context = App.getInstance().applicationContext
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = GATEWAY_127_0_0_1; ipAddress = GATEWAY_127_0_0_1 })
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        joined = ssid
        devicePorts[ssid]?.let { System.setProperty("evbeno.device.port", "$it") }
        // the system tells the apps listening for it that the Wi-Fi is connected
        context.sendBroadcast(android.content.Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)))
        return ShadowNetwork.newInstance(NET_ID)
    }
}
