/*
 * Joins a Wi-Fi network whose SSID and password come from the navigation arguments, then passes
 * auth and video events from a VideoViewModel shared with the parent fragment to handler objects.
 * onCreateView builds the WifiManager and WifiConnection, then calls connectToWifi. That call
 * shows an already-connected dialog, requests the network, or first gets Wi-Fi switched on.
 * onResume registers a receiver for Wi-Fi state and connectivity broadcasts, and onPause
 * unregisters it. The receiverRegistered flag keeps each of those calls to a single run.
 * Destroying the view clears the binding and calls requestAuth on the view model.
 */
package com.evbeno.videos.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.evbeno.videos.R
import app.video.FragmentVideoBinding
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.download.wifi.DownloadVideoActionHandler
import download.DownloadVideoFragmentArgs
import app.download.wifi.EventHandler
import app.download.wifi.FunctionObserver
import app.download.wifi.UiStateHandler
import app.download.wifi.VideoResultCallback
import app.download.wifi.WifiStateReceiver
import video.export.MediaExporter
import app.util.FileUtils
import app.ui.BaseFragment
import app.video2.VideoViewModel
import app.wifi.NetworkCallbackRelay
import app.wifi.WifiConnection
import java.io.File

class DownloadVideoFragment : BaseFragment(){
    private val args by navArgs<DownloadVideoFragmentArgs>()
    /**
     * Read from the arguments on first use, which is inside onCreateView when the WifiConnection
     * is built.
     */
    val ssidProvider by lazy { args.ssid }

    val passwordProvider by lazy { args.password }
    var binding: FragmentVideoBinding? = null
    /**
     * Assigned in onCreateView; onResume and onPause use its context, so they rely on the view
     * having been created.
     */
    lateinit var viewRoot: ConstraintLayout
      lateinit var myWifiConnection: WifiConnection
     var connectionRequested :Boolean= false
    var receiverRegistered = false
     lateinit var wifiManager: WifiManager
    var wifiConnectPending = false

    /**
     * The owner is the parent fragment, so this view model is shared with it;
     * requireParentFragment throws IllegalStateException if there is no parent.
     */
    val downloadViewModel by viewModels<VideoViewModel>({ requireParentFragment() })

    /**
     * Registering in a property initializer runs during construction, which meets the rule that
     * result launchers be registered before the fragment is created.
     */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), VideoResultCallback(this, 0)::onActivityResult)

    private val networkReceiver = WifiStateReceiver(this)

    /**
     * A null title or message is shown as empty text, for example showDialog(null, "x") gives an
     * empty heading above "x".
     */
    fun showDialog(title:String?,msg:String?) {
        val info = InfoDialog(R.drawable.image_qr,title ?: "",msg ?: "")
        val okBtn = OneButton(getString(R.string.create),DownloadVideoActionHandler(this, 3))
        val d = SingleButtonDialogFragment().also { it.info = info }.also { it.button = okBtn }
        showDialog(d)
    }

    /**
     * Steps run in order, binding, viewRoot, wifiManager and then the connection, because
     * connectToWifi reads all of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentVideoBinding.inflate(inflater, container, false).also {
        binding = it
        viewRoot = binding!!.root
        wifiManager =
            viewRoot.getContext().getApplicationContext().getSystemService(
                Context.WIFI_SERVICE) as WifiManager
        myWifiConnection = WifiConnection(
            viewRoot.getContext().getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager, wifiManager, ssidProvider, passwordProvider)
        connectToWifi ()
    }.root
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Runs on every view destruction, after the binding reference is dropped.
        downloadViewModel.requestAuth()
    }
    override fun onPause() {
        super.onPause()
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards the call and is reset afterwards.
        if (receiverRegistered ){ viewRoot.context.unregisterReceiver(networkReceiver)
            receiverRegistered = false }
    }
    override fun onResume() {
        super.onResume()

        // Temp export files are cleared on every resume, including a return from the settings
        // panel.
        File(MediaExporter.getTempDirectory(viewRoot.context)).run { FileUtils.clearDirectory(this) }
        if (!receiverRegistered) {
            val filter = IntentFilter().apply {
                // These are the values of WifiManager.NETWORK_STATE_CHANGED_ACTION and
                // ConnectivityManager.CONNECTIVITY_ACTION.
                addAction("android.net.wifi.STATE_CHANGE")
                addAction("android.net.conn.CONNECTIVITY_CHANGE")
                addCategory("android.intent.category.DEFAULT")
            }
            // Below API 34 the two-argument overload is used, since the RECEIVER_NOT_EXPORTED
            // constant does not exist before API 33.
            if (Build.VERSION.SDK_INT >= 34) {
                // Use the RECEIVER_NOT_EXPORTED flag (0x4)
                viewRoot.context.registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                viewRoot.context.registerReceiver(networkReceiver, filter)
            }
            receiverRegistered = true
        }
    }
    override fun setupViews() {
        setTitle(getString(R.string.qrDialog3))
        // Observers are bound to the fragment lifecycle rather than the view lifecycle, so they
        // persist when the view is recreated.
        downloadViewModel.observedAuthEvents.observe(this, FunctionObserver(0, EventHandler(this)))
        downloadViewModel.observedVideoEvents.observe(this, FunctionObserver(0, UiStateHandler(this)))
    }

    /**
     * Three outcomes are possible: already connected shows a dialog, Wi-Fi on starts the network
     * request, and Wi-Fi off asks to switch it on without connecting yet.
     */
    fun connectToWifi() {
        val isWifiConnected = myWifiConnection.isWifiConnected(viewRoot.context)
        if(isWifiConnected ){
            val info = InfoDialog(R.drawable.ic_dashcam_info, getString(R.string.evbeNoIsConnected), getString(R.string.evbeNoAlreadyConnected))
            val okBtn = OneButton(getString(R.string.accept_button), DownloadVideoActionHandler(this, 2))
            showDialog(SingleButtonDialogFragment().also { it.info = info }.also { it.button = okBtn })
        } else {

            if (wifiManager.isWifiEnabled) {
                initConnection()
            } else { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10, setWifiEnabled no longer toggles Wi-Fi for apps targeting that
                // level, so the connectivity panel is opened instead and its result goes to
                // VideoResultCallback.
                settingsLauncher.launch (Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
            } else {
                wifiManager.setWifiEnabled(true)
            }
            }

        }
    }

    /**
     * On Android 10 and above it asks ConnectivityManager for a network matching a WPA2 specifier.
     * Below that it adds a legacy WifiConfiguration and switches to it by network id.
     */
    private fun initConnection() {
        Log.e("WifiConnection", "initConnection")
        myWifiConnection.run {
            val currentapiVersion = Build.VERSION.SDK_INT
            if (currentapiVersion >= Build.VERSION_CODES.Q) {
                // A specifier request makes the system ask the user to approve joining this SSID.
                val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(password)
                    .build()

                val networkRequest = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(wifiNetworkSpecifier)
                    .build()

                connectivityManager.requestNetwork(networkRequest, NetworkCallbackRelay(myWifiConnection, 0))
            } else {
                val wifiConfig =
                    WifiConfiguration()
                // Legacy configurations need the SSID and key in double quotes, so an SSID of Cam1
                // is stored as "Cam1" including the quote marks.
                wifiConfig.SSID = String.format("\"%s\"", ssid)
                wifiConfig.preSharedKey = String.format("\"%s\"", password)
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true)
                }
                wifiManager.addNetwork(wifiConfig)
                val list = wifiManager.getConfiguredNetworks()
                // The first configured entry whose quoted SSID matches is enabled with
                // disableOthers set to true, reconnected and then the method returns. If no entry
                // matches, nothing more happens.
                for (i in list) {
                    if (i.SSID == "\"" + ssid + "\"") {
                        // remember the id of the configured network
                        networkId = i.networkId
                        wifiManager.disconnect()
                        wifiManager.enableNetwork(i.networkId, true)
                        wifiManager.reconnect()
                        return
                    }
                }
            }
        }
    }

}
