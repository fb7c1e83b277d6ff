/*
 * Turns ConnectivityManager network events into one Boolean held in a CompletableDeferred. Mode 0
 * completes true or false and unregisters itself. Any other mode binds the process to the granted
 * network before reporting success. complete has no effect once a value is set, so only the
 * earliest event counts.
 */
package app.wifi

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import kotlinx.coroutines.CompletableDeferred

class WifiNetworkCallback(
    private val self:WifiConnection,
    private val result: CompletableDeferred<Boolean>,
    private val mode:Int)
    : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when(mode){
            0-> {
                Log.e("WifiConnection", "Conexión establecida")
                result.complete(true)
                self.connectivityManager.unregisterNetworkCallback(this)
            }
            else-> {
                // Binding before completing means sockets the resumed caller opens use this
                // network rather than the default one.
                self.connectivityManager.bindProcessToNetwork(network)
                result.complete(true)
            }
        }
    }
    override fun onLost(network: Network) {
        when(mode){
            0-> {
                Log.e("WifiConnection", "Conexión perdida")
                // A loss that arrives after onAvailable leaves the result true, because complete
                // no longer changes it.
                result.complete(false)
                self.connectivityManager.unregisterNetworkCallback(this)
            }
            else-> {
                Log.e("WifiConnection", "initAsyncConnectionForApi29ORNext onLost")
                result.complete(false)
            }
        }
    }
    /**
     * onLosing never completes the result, onUnavailable completes it with false, and mode 1 only adds logging.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        when(mode){
            1-> {
                Log.e("WifiConnection", "initAsyncConnectionForApi29ORNext onLosing")
                super.onLosing(network, maxMsToLive)
            }
            else-> super.onLosing(network, maxMsToLive)
        }
    }
    override fun onUnavailable() {
        result.complete(false)
        when(mode){
            1-> {
                Log.e("WifiConnection", "initAsyncConnectionForApi29ORNext onUnavailable")
                super.onUnavailable()
            }
            else-> super.onUnavailable()
        }
    }
}
