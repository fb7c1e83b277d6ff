/*
 * Downloads videos from a device reached over Wi-Fi and files them under the route they belong to.
 * onCreate joins the network named by the intent's ssid and pwd extras, using WifiConfiguration
 * before Android Q and a WifiNetworkSpecifier request from Q on. A broadcast receiver, registered
 * in onResume, waits until that network is connected, takes its DHCP gateway as host and starts
 * SocketConnectionTask on a background thread. readMessage handles newline-delimited JSON replies
 * on port 3000: after AUTH it asks for VIDEO_LIST, checks free storage, downloads each listed
 * video into a temp folder and moves the files into a per-route folder. onBackPressed, onDestroy
 * and the empty-list branch all unregister the network callback and unbind the process.
 */
package com.evbeno.user.module.metrics.video.activity.video.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import bn.RouteVideoFragment

import c0.ShowMessageRunnable

import com.evbeno.user.R
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.data.network.module.route.model.RouteResponse

import fn.RouteSummaryFragment

import kd.PreferenceHelper

import rd.BaseActivity

import uf.SocketConnectionTask

import wm.VideoActivityInteractor

import xm.VideoActivityPresenter
import xm.VideoActivityPresenterImpl

import ym.ConnectionCallback
import ym.MessageRunnable
import ym.RouteRunnable

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket
import java.util.Arrays

import kotlin.concurrent.thread

import org.json.JSONArray
import org.json.JSONObject

class VideoActivity : BaseActivity(), ConnectionCallback {

    /**
     * Built on first use, so the interactor's preferences are only opened once the activity exists
     * as a Context.
     */
    private val presenter: VideoActivityPresenter by lazy {
        VideoActivityPresenterImpl(VideoActivityInteractor(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl()))
    }
        private var ssid: String? = null
        private var password: String? = null
        /**
         * Public so it can be filled from outside; onCreate and readMessage dereference it with
         * !!, so it must be non-null by the end of getDataFromIntent.
         */
        var routeResponse: RouteResponse? = null
        private var wifiManager: WifiManager? = null
        /**
         * Set once the receiver has seen the target SSID with a usable gateway, so later
         * broadcasts do not start a second socket task.
         */
        private var wifiConnected: Boolean = false
        /**
         * Tracks registration because unregisterReceiver throws IllegalArgumentException for a
         * receiver that is not registered; onPause, onResume and the receiver itself check it.
         */
        private var receiverRegistered: Boolean = false
        private val frameLayout by lazy { findViewById<FrameLayout>(R.id.frameLayout) }
        private val loadingScreen by lazy { findViewById<View>(R.id.loading_screen) }
    private var socket: Socket? = null
    private var printWriter: PrintWriter? = null
    private val port: Int = 3000
    /**
     * Only a prefix; the receiver replaces it with the full gateway address before the socket task
     * starts.
     */
    private var host = "192.168.43."

    /**
     * Reads one line from the current socket, which blocks until a full line arrives, and parses
     * it as JSON. It must run off the UI thread, because it does network and file I/O and reaches
     * the UI only through runOnUiThread.
     */
    fun readMessage() {
            val socketInputStream = BufferedReader(InputStreamReader(socket?.inputStream))
            val jsonObject = socketInputStream.readLine()
            // A null line means the stream ended before any reply, which is reported with
            // MessageRunnable code 3.
            if (jsonObject != null) {
                val dataJson = JSONObject(jsonObject)
                if (dataJson.has("messageType")) {
                    if (dataJson.getString("messageType") == "AUTH") {
                        val isOk: Boolean = dataJson.getString("authoritation") == "OK"
                        if (isOk) {
                            // Each request in this exchange goes over a fresh connection. The old
                            // socket is closed, a new one is opened to the same host and port, and
                            // the recursive readMessage call reads the VIDEO_LIST reply from it.
                            socket?.close()
                            socket = Socket(host, port)
                            printWriter = PrintWriter(socket!!.getOutputStream(), true)
                            val listMethodRequest = JSONObject()
                            listMethodRequest.put("messageType", "VIDEO_LIST")
                            // The route's start time is sent as route_id, and the same value later
                            // names the destination folder.
                            listMethodRequest.put("route_id", routeResponse!!.getStartTime())
                            listMethodRequest.put("startTime", intent.getLongExtra("startTime", 0L))
                            listMethodRequest.put("endTime", intent.getLongExtra("endTime", 0L))
                            printWriter!!.println(listMethodRequest.toString())
                            printWriter!!.flush()
                            readMessage()
                        } else {
                            runOnUiThread(RouteRunnable(this, 0))
                            finish()
                        }
                    } else if (dataJson.getString("messageType") == "VIDEO_LIST") {
                        val isError: Boolean = dataJson.getBoolean("error")
                        if (!isError) {
                            // Free space is measured on the data partition, not on the external
                            // files directory that the videos are written to.
                            val stat: StatFs = StatFs(Environment.getDataDirectory().path)
                            val bytesAvailable: Long = stat.blockSizeLong * stat.availableBlocksLong
                            // Bytes are divided by 1024 twice, so the value is in mebibytes. For
                            // example, 2147483648 free bytes give 2048, which is compared as-is
                            // with videoTotalSize.
                            val bitAvailable: Long = (bytesAvailable / 1024) / 1024
                            val videoTotalSize = dataJson.getJSONObject("videoInfo").getLong("videoTotalSize")
                            if (bitAvailable < videoTotalSize) {
                                runOnUiThread(MessageRunnable(this, 1))
                            } else {
                                val fileList = dataJson.getJSONObject("videoInfo").getJSONArray("videoIdList")
                                if (fileList.length() != 0) {
                                    // Files are fetched one per connection, and the UI shows a
                                    // progress message before each download.
                                    for (i in 0 until fileList.length()) {
                                        runOnUiThread(
                                            ShowMessageRunnable(
                                                this,
                                                String.format(
                                                    getString(R.string.load_video_of),
                                                    i + 1,
                                                    fileList.length()
                                                ), getString(R.string.established_connection)
                                            )
                                        )
                                        val fileName = fileList.get(i).toString()
                                        socket?.close()
                                        socket = Socket(host, port)
                                        // soTimeout limits each blocking read, not the whole
                                        // transfer. A stall longer than this makes read throw, and
                                        // the finally block then removes the partial file.
                                        socket!!.soTimeout = 1000 * 6 * 60 // 6 minutes of timeout
                                        printWriter = PrintWriter(socket!!.getOutputStream(), true)
                                        val downloadFileMethod = JSONObject()
                                        val arrayList = JSONArray()
                                        arrayList.put(fileName)
                                        downloadFileMethod.put("messageType", "GET_VIDEOS")
                                        downloadFileMethod.put("fileList", arrayList)
                                        printWriter!!.println(downloadFileMethod.toString())
                                        printWriter!!.flush()
                                        val bufferedInputStream =
                                            BufferedInputStream(socket?.getInputStream())
                                        // Save in external
                                        val file =
                                            File(getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath + "/evbeno/temp/")
                                        if (!file.exists()) {
                                            file.mkdirs()
                                        }
                                        val fileVideo = File(file, "$fileName.mp4")
                                        // Canonical-path containment skips any name that resolves
                                        // outside temp, such as one containing "../". Files that
                                        // already exist are skipped, but their request has already
                                        // been sent on this socket.
                                        if (isInsideFolder(file, fileVideo) && !fileVideo.exists()) {
                                            if (fileVideo.createNewFile()) {
                                                val fileIs = DataInputStream(bufferedInputStream)
                                                val os = FileOutputStream(fileVideo)
                                                val buffer = ByteArray(8192)
                                                var count: Int
                                                var complete = false
                                                try {
                                                    // Copies until read returns -1 at end of stream. On
                                                    // -1, continue jumps to the loop condition, which
                                                    // ends the loop without writing.
                                                    do {
                                                        count = fileIs.read(buffer)
                                                        if (count == -1) continue
                                                        os.write(buffer, 0, count)
                                                    } while (count != -1)
                                                    complete = true
                                                } finally {
                                                    os.close()
                                                    // complete stays false only when read or write
                                                    // threw, so a partially written video is never left
                                                    // in temp.
                                                    if (!complete) {
                                                        fileVideo.delete()
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    //Move files to correct folder
                                    val folder =
                                        File(getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath + "/evbeno/temp/")
                                    // listFiles returns null if the folder cannot be read, and the
                                    // !! then throws. Sorting orders File objects by path so the
                                    // files are moved in name order.
                                    val listOfFiles = folder.listFiles()
                                    if (listOfFiles!!.size > 1) {
                                        Arrays.sort(listOfFiles)
                                    }
                                    for (i in listOfFiles.indices) {
                                        val videoFile =
                                            File(getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath + "/evbeno/video/"
                                                    + routeResponse!!.getStartTime() + "/" + listOfFiles[i].name)
                                        // copyTo creates the route folder when needed. A file
                                        // already present at the destination is kept, and the temp
                                        // copy is deleted either way, so temp ends up empty.
                                        if (!videoFile.exists()) {
                                            listOfFiles[i].copyTo(target = videoFile)
                                        }
                                        listOfFiles[i].delete()
                                    }
                                    runOnUiThread(RouteRunnable(this, 1))
                                } else {
                                    // An empty video list ends the session here, so the network
                                    // binding is released before finish. Nulling
                                    // connectivityManager stops onDestroy from unregistering the
                                    // same callback again, which would throw.
                                    runOnUiThread(MessageRunnable(this, 2))
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
                                        connectivityManager!!.bindProcessToNetwork(null)
                                        connectivityManager = null
                                    }
                                    finish()
                                }
                            }
                        } else {
                            // A reply with error set keeps the activity open and switches back to
                            // the loading view after showing the not-found message.
                            runOnUiThread(RouteRunnable(this, 2))
                            runOnUiThread(
                                ShowMessageRunnable(
                                    this, getString(R.string.were_sorry), getString(R.string.video_route_notfound)
                                )
                            )
                            runOnUiThread { showLoadingScreen() }
                        }
                    }
                }
            } else runOnUiThread(MessageRunnable(this, 3))
        }

    /**
     * The trailing separator stops a sibling such as "temp2" from matching the prefix "temp". For
     * example, with folder /a/temp, the child /a/temp/x.mp4 passes and /a/temp2/x.mp4 fails.
     */
    private fun isInsideFolder(folder: File, child: File): Boolean {
        val basePath = folder.canonicalPath + File.separator
        return child.canonicalPath.startsWith(basePath)
    }

    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback?= null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_activity)
        // Keeps the screen on so the device does not sleep during long downloads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        showLoadingScreen()
        presenter.onAttach(this)
        ssid = ""
        wifiManager = applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // routeResponse must be set by the time this returns, since the next lines use it with !!.
        this.presenter.getDataFromIntent(intent)

        RouteSummaryFragment.newInstance(routeResponse!!)
        RouteVideoFragment.newInstance(routeResponse!!, callback = object : RouteVideoFragment.Callback {

        })
        ssid = intent.getStringExtra("ssid")
        password = intent.getStringExtra("pwd")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val netWifiConfig: WifiConfiguration = WifiConfiguration()
            // WifiConfiguration expects SSID and preSharedKey wrapped in double quotes. The same
            // quoted form is used to find the saved entry below.
            netWifiConfig.SSID = "\"" + ssid + "\""
            netWifiConfig.preSharedKey = "\"" + password + "\""

            if (!wifiManager!!.isWifiEnabled) {
                wifiManager?.isWifiEnabled = true
            }
            //noinspection MissingPermission
            wifiManager?.addNetwork(netWifiConfig)
            // Looks up the saved entry by quoted SSID to get its networkId, then forces the device
            // onto it by disconnecting, enabling it with the other networks disabled, and
            // reconnecting.
            for(i :WifiConfiguration in wifiManager!!.configuredNetworks){
                if(i.SSID!= null && i.SSID.equals("\"" + ssid + "\"")){
                    wifiManager?.disconnect()
                    wifiManager?.enableNetwork(i.networkId, true)
                    wifiManager?.reconnect()
                    break
                }

            }
        } else {
            // From Android Q a network request with a specifier replaces the saved-configuration
            // route, and ssid and pwd must both be present or !! throws.
            val networkSpecifier: WifiNetworkSpecifier = WifiNetworkSpecifier.Builder().setSsid(
                ssid!!
            ).setWpa2Passphrase(password!!).build()

            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(networkSpecifier)
                .build()

            connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Binding the whole process sends later Socket connections over this Wi-Fi
                    // network, which the system would otherwise not use as the default route.
                    connectivityManager!!.bindProcessToNetwork(network)
                }

                override fun onLost(network: Network) {
                }
            }

            connectivityManager!!.requestNetwork(request, (networkCallback)!!)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs only when connectivityManager is still set, so paths that already released it
        // skip it, and both the callback registration and the process binding are undone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (connectivityManager != null) {
                connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
                connectivityManager!!.bindProcessToNetwork(null)
            }
        }
        socket?.close()
        printWriter?.close()
    }

    override fun onBackPressed() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (connectivityManager != null) {
                // Releases the network, closes the socket and finishes without calling super.
                // Clearing connectivityManager makes the later onDestroy skip a second unregister.
                connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
                connectivityManager!!.bindProcessToNetwork(null)
                connectivityManager = null
            }
        }
        socket?.close()
        printWriter?.close()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the content frame and shows the loading view; it is used at start and again after a
     * not-found reply.
     */
    fun showLoadingScreen() {
        frameLayout.visibility = View.GONE
        loadingScreen.visibility = View.VISIBLE
    }

    private val intentFilter = IntentFilter()
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action.toString()

            // Matching is skipped entirely once wifiConnected is true.
            if (wifiManager!!.isWifiEnabled && !wifiConnected) {
                // Both sides have quotes stripped before the containment check. For example, a
                // connection SSID "\"Cam-1\"" becomes Cam-1, which contains the requested Cam-1.
                if (action == ConnectivityManager.CONNECTIVITY_ACTION && ssid != null && wifiManager!!.connectionInfo.ssid?.replace("\"", "")?.contains(("\"" + ssid + "\"").replace("\"", "")) == true) {
                    //obtenemos la informacion del dispositivo
                    val dhcpInfo = wifiManager!!.dhcpInfo

                    // A zero gateway means the DHCP lease is not ready yet, so the code falls
                    // through and waits for a later broadcast.
                    if (dhcpInfo.gateway.toString() != "0" && dhcpInfo.gateway.toString() != "0.0.0.0") {
                        // The device is the network's gateway, so its address is the host.
                        host = Formatter.formatIpAddress(dhcpInfo.gateway)
                        thread(block = SocketConnectionTask(this@VideoActivity))

                        // After starting the task, the receiver unregisters itself so that further
                        // connectivity broadcasts are ignored.
                        wifiConnected = true
                        if (receiverRegistered) {
                            unregisterReceiver(this)
                            receiverRegistered = false
                        }
                        return
                    }
                }
                // Any broadcast that does not give a usable gateway on the target network leaves
                // the flag false.
                wifiConnected = false
            }
        }
    }

    override fun onError(errorMsg: String) {
    }

    companion object {
        const val TAG = "VideoActivity"
    }

    override fun onSuccess() {
    }

    override fun onPause() {
        super.onPause()

        // Stops listening while in the background; onResume registers again only if the connection
        // was not already made.
        if (receiverRegistered) {
            unregisterReceiver(wifiReceiver)
            receiverRegistered = false
        }
    }

    override fun onResume() {
        super.onResume()

        // The flag keeps the receiver from being registered twice. Once the receiver has removed
        // itself after connecting, a later resume registers it again, but it then returns early
        // because wifiConnected is already true.
        if (!receiverRegistered) {
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
            registerReceiver(wifiReceiver, intentFilter)
            receiverRegistered = true
        }
    }
}
