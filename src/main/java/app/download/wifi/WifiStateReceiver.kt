/*
 * Watches network broadcasts and opens the socket connection on the IO dispatcher once
 * getCurrentNetworkSSID returns true, the DHCP gateway is nonzero and the state is CONNECTED.
 * After that it unregisters itself. It does nothing once the fragment's wifiConnectPending flag is
 * set.
 */
package app.download.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.util.Log
import app.io.SocketManager
import app.logging.logTag
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.evbeno.videos.fragment.DownloadVideoFragment

class WifiStateReceiver(
    private val fragment: DownloadVideoFragment
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val actionName = intent.action
        Log.e("Broadcast", "actionName: $actionName")

        // Si la descarga ya comenzó, salimos
        if (fragment.wifiConnectPending) return

        // A missing extra gives null, which fails the CONNECTED check below.
        val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
        if (fragment.myWifiConnection.getCurrentNetworkSSID(fragment.viewRoot.context)){
            val wifiManager = fragment.myWifiConnection.wifiManager as WifiManager

            // comprobar gateway válido y conexión completa
            val isNotNull = wifiManager.dhcpInfo.gateway.toString() != "0" &&
                wifiManager.dhcpInfo.gateway.toString() != "0.0.0.0"
            Log.e("WifiConnection", "isNotNull $isNotNull")
            // If either check fails, the receiver stays registered and waits for the next
            // broadcast.
            if (isNotNull && networkInfo?.detailedState == NetworkInfo.DetailedState.CONNECTED) {
                Log.e(logTag(this), "entro en el if")

                fragment.lifecycleScope.launch(Dispatchers.IO) { SocketManager.connect(
                    wifiManager = fragment.wifiManager,
                    callback = GeofenceManager(fragment, 1)
                ) }

                // The flag makes unregistering happen once, since unregistering a receiver that is
                // not registered throws.
                if (fragment.receiverRegistered) {
                    context.unregisterReceiver(this)
                    fragment.receiverRegistered = false
                }

            }
        }
    }
}
