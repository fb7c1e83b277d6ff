package app.io

import android.net.wifi.WifiManager
import android.util.Log
import app.callback.SocketCallback
import connection.ConnectionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket

/**
 * socket, printWriter and reader must be assigned before sendJson or SocketFileSender.send run.
 * Reading them earlier throws UninitializedPropertyAccessException.
 */
object SocketManager {

    val tag: String = SocketManager::class.java.simpleName

    /**
     * Cancelling job cancels every coroutine launched in scope.
     */
    val job = Job()
    val scope = CoroutineScope(job + Dispatchers.IO)

    /**
     * The device's port; the device itself is the Wi-Fi gateway. The setting evbeno.device.port
     * points it elsewhere (the host's stand-in of the device).
     */
    val port: Int get() = Integer.getInteger("evbeno.device.port", DEVICE_PORT)

    private const val DEVICE_PORT = 8080

    /** Opens the socket to the device at the Wi-Fi gateway; callback hears whether it opened. */
    suspend fun connect(wifiManager: WifiManager, callback: ConnectionCallback) {
        SocketConnector(wifiManager, port, callback).connect()
    }

    fun startListening() {
        scope.launch(block = {
        })
    }

    fun sendJson(jsonToWrite: JSONObject, callback: SocketCallback) {

        scope.launch(Dispatchers.IO) {
            try {

            printWriter.println(jsonToWrite) //Sending a JSON String
            printWriter.flush()

            // Each call rebinds reader to a new BufferedReader, which SocketFileSender then reads
            // through.
            reader = BufferedReader(InputStreamReader(socket.getInputStream()))

            val response = reader.readLine()

            // response is null if the server closed the stream.
            callback.onResponse(response)

            } catch (e: IOException) {
                Log.e(tag, "sendJson failed", e)
                callback.onResponse(null)
            }
        }

    }

    var serverAddress: String? = null

    lateinit var socket: Socket

    lateinit var printWriter: PrintWriter

    lateinit var reader: BufferedReader

    /** Whether socket, printWriter and reader have been assigned, for SocketCleanup. */
    val hasSocket get() = ::socket.isInitialized
    val hasPrintWriter get() = ::printWriter.isInitialized
    val hasReader get() = ::reader.isInitialized

}
