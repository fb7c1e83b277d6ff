package app.wifi

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.bumptech.glide.manager.v
import util.MainThread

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

            // Notifica el cambio de conectividad en el hilo principal
            else->MainThread.handler().post( v(this, true) )
        }
    }

    override fun onLost(network: Network) {
        when (mode) {
            // In mode 0 a loss is only logged, and the process binding stays as it is.
            0 -> {
                val self = self as WifiConnection
                Log.e("WifiConnection", "Lost connection")
            }
            else->MainThread.handler().post( v(this, false) )
        }
    }

}
