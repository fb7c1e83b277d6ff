package app.wifi

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

class NetworkCallbackRelay(
    private val self: Any,
    private val mode:Int,
) : ConnectivityManager.NetworkCallback() {

    /**
     * Cuando fue Exitosa la Conexion
     *
     * */
    override fun onAvailable(network: Network) {
        // Mode 0 requires self to be a WifiConnection and binds the process to the new network.
        // Other modes never touch self.
        when (mode) {
            0 -> {
                val self = self as WifiConnection
                Log.e("WifiConnection", "requestNetwork: "+network.toString())
                self.connectivityManager.bindProcessToNetwork(network)
            }

            // Other modes were Glide's connectivity monitor, merged here by R8; Glide keeps its own.
            else -> {}
        }
    }

    override fun onLost(network: Network) {
        when (mode) {
            // In mode 0 a loss is only logged, and the process binding stays as it is.
            0 -> {
                val self = self as WifiConnection
                Log.e("WifiConnection", "Lost connection")
            }
            else -> {}
        }
    }

}
