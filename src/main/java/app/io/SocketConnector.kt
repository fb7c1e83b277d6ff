/*
 * Works out the Wi-Fi gateway address and stores it in SocketManager. It then opens a socket to
 * that address on the given port and publishes the socket and a PrintWriter over its output for
 * the other socket classes. The callback gets onConnected on success and closeConnection when
 * opening fails.
 */
package app.io

import android.net.wifi.WifiManager
import android.util.Log
import connection.ConnectionCallback
import kotlinx.coroutines.delay
import java.io.PrintWriter
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import java.net.UnknownHostException
import kotlin.time.Duration.Companion.seconds

// SocketConnector.kt — gestiona solo la conexión inicial
class SocketConnector(
    private val wifiManager: WifiManager,
    private val port: Int,
    private val callback: ConnectionCallback
) {
    suspend fun connect() {
        // The DHCP gateway int holds the address low byte first, so it is split from the lowest
        // byte up. For example, 0x0101A8C0 gives 192.168.1.1.
        val gateway = wifiManager.dhcpInfo.gateway
        val ipBytes = byteArrayOf(
            (gateway and 0xFF).toByte(),
            (gateway shr 8 and 0xFF).toByte(),
            (gateway shr 16 and 0xFF).toByte(),
            (gateway shr 24 and 0xFF).toByte()
        )

        SocketManager.serverAddress = try {
            InetAddress.getByAddress(ipBytes)?.hostAddress.toString()
        } catch (e: UnknownHostException) {
            throw AssertionError()
        }

        delay(1.seconds)

        try {
            SocketManager.socket = Socket(SocketManager.serverAddress, port).apply {
                // Reads on this socket block for at most 30 seconds before timing out.
                soTimeout = 30000
            }

            // A PrintWriter built on a raw stream does not flush automatically, so writers must
            // call flush.
            SocketManager.socket.outputStream.let { PrintWriter(it) }.apply {
                SocketManager.printWriter = this
            }

            if (SocketManager.socket.isConnected) callback.onConnected()

            Log.e(SocketManager.tag, "Socket: ${SocketManager.socket}")
        } catch (e: SocketException) {
            callback.closeConnection()
            e.printStackTrace()
            Log.e(SocketManager.tag, e.message.toString())
        }
    }
}
