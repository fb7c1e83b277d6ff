/*
 * Prepares a Wi-Fi link to a device from connection details that arrive as navigation arguments.
 * setupViews posts those details to the view model as QR data, subscribes callback objects to the
 * view model's LiveData and wires the three buttons, each helper getting this fragment as context.
 * handleWifiConnection checks write-settings access, roaming, Wi-Fi state and fine location
 * permission in that order; the first failing check opens settings, shows a dialog or requests
 * permission, and only when all pass is the connection coroutine launched. Extension functions in
 * the companion resolve download files under a directory joined from the app's external files dir
 * and hacFilesDir.
 */
package com.evbeno.selflink.ui.fragment

import actions.DialogAction
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import com.evbeno.selflink.R
import com.evbeno.user.base.Auth
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.TwoButton
import databinding.FragmentMainBinding
import app.consent.InfoTwoButtonDialogFragment
import app.logging.logTag
import app.event.UpdateState
import dialogs.ProgressDialogFragment
import app.event.QrData
import app.helpers.PermissionLists
import app.helpers.PermissionUtils
import app.helpers.TextUtils2
import java.io.File
import kotlinx.coroutines.launch
import app.fragment.callbacks.FragmentClickListener
import app.fragment.callbacks.FragmentStateObserver
import app.fragment.callbacks.LiveDataObserverWrapper
import app.fragment.callbacks.MainAuthHandler
import app.fragment.callbacks.MainEventHandler
import app.fragment.callbacks.MainFragmentArgs
import selflink.NetworkDialogAction
import selflink.OpenSettingsAction
import app.fragment.callbacks.PermissionResultCallback
import app.fragment.callbacks.WifiInitCoroutine
import app.selflink.SelfLinkViewModel
import app.wifi.WifiConnection

class MainFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions in setupViews
     * rely on the view existing.
     */
    private var binding: FragmentMainBinding? = null

    lateinit var viewRoot: LinearLayout

    var timestamp: Long = 0L
    /**
     * Read from the host activity's intent extras in setupViews; it stays false when the extra is
     * absent.
     */
    private var isSubstitutable: Boolean = false
    /**
     * Taken from the "isLinked" extra, not an extra with its own name.
     */
    var isBboxLinked: Boolean = false
    var isDownloading = false

    /**
     * Reading it before the first assignment throws; onDestroyView sets it to an empty string, and
     * hasFileInHacDir looks it up.
     */
    lateinit var fileNameInUrl: String

    /**
     * Stays empty until a selected policy provides a plate, and is then passed as is to
     * loadLicensePlate.
     */
    var userPlate: String = ""

    /**
     * Holds the navigation arguments; the rest of the fragment reads them through connectionInfo.
     */
    private val viewModel: MainFragmentArgs by navArgs()

    val mapViewModel: SelfLinkViewModel by viewModels()

    val loadingDialog = ProgressDialogFragment()
    /**
     * Not closable by the user, unlike loadingDialog.
     */
    val progressDialog = ProgressDialogFragment().apply { closable = false }
    /**
     * Resolved on first use, which needs the fragment to be attached to a context.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        requireContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Built once by HacDirectoryFactory on first access.
     */
    val hacFilesDir: File by lazy(HacDirectoryFactory)

    val wifiManager: WifiManager by lazy {
        requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Assigned in handleWifiConnection only when both imei and iccid are present; ssid and
     * password are then asserted non-null, so a null one throws there.
     */
    lateinit var myWifiConnection: WifiConnection

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = FragmentMainBinding.inflate(inflater, container, false)

        viewRoot = binding?.root!!
        return viewRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Assigning here also counts as initializing the lateinit property.
        fileNameInUrl = ""
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.app_selflink_title))

        /*Observe viewModel changes*/
        mapViewModel.state.observe(this, LiveDataObserverWrapper(0, MainEventHandler(this)))
        mapViewModel.error.observe(this, LiveDataObserverWrapper(0, FragmentStateObserver(this, 1)))
        mapViewModel.contact.observe(this, LiveDataObserverWrapper(0, FragmentStateObserver(this, 2)))

        mapViewModel.vehicle
            .observe(this, LiveDataObserverWrapper(0, MainAuthHandler(this)))

        // The plate of the selected policy's vehicle; without a selected policy the previous plate is kept.
        userPlate = app.takeIf { it.hasPolicyHomeSelected() }?.getPolicyHomeSelected()?.plateNumber ?: userPlate

        val ssid = connectionInfo.ssid
        val password = connectionInfo.password
        val imei = connectionInfo.imei
        val iccid = connectionInfo.iccid
        // All four values must be non-null, otherwise null is posted as the QR data.
        val qrData = if (ssid != null && password != null && imei != null && iccid != null) {
            QrData(iccid, imei, password, "", ssid)
        } else {
            null
        }
        mapViewModel.qrData.value = qrData

        // Runs even when userPlate is still empty.
        mapViewModel.loadLicensePlate(userPlate)

        // Read data from the Intent.
        hostActivity?.intent?.extras?.apply {
            isSubstitutable = getBoolean("isSubstitutable", false)
            isBboxLinked = getBoolean("isLinked", false)
        }

        // Log the extracted data

        Log.e(logTag(this), "isSubstitutable: $isSubstitutable")
        Log.e(logTag(this), "isBboxLinked: $isBboxLinked")

        Log.e("ssid-pwd", "${connectionInfo.ssid}, ${connectionInfo.imei}")

        binding!!.apply {

            cardView.apply {
                titleView.text = getCleanString(R.string.app_evbeno_device_process_info_subtitle_text)
                subtitleView.text = getCleanString(R.string.app_common_video_tutorial_text)
                // Each button gets its own index in a FragmentClickListener bound to this
                // fragment.
                button.setOnClickListener(FragmentClickListener(this@MainFragment, 0))
            }

            secondaryButton.button.setOnClickListener(FragmentClickListener(this@MainFragment, 1))
            primaryButton.button.setOnClickListener(FragmentClickListener(this@MainFragment, 2))
        }
    }

    /**
     * The callback is never run directly here; it is handed to the retry dialogs or to
     * WifiInitCoroutine.
     */
    fun handleWifiConnection(callback: () -> Unit) {

        // Built before the checks because the roaming check below calls into it.
        if (!::myWifiConnection.isInitialized && connectionInfo.imei != null && connectionInfo.iccid != null) {
            myWifiConnection = WifiConnection(
                connectivityManager,
                wifiManager,
                connectionInfo.ssid!!,
                connectionInfo.password!!
            )
        }

        // Without write-settings access the user is sent to this app's system page and the call
        // ends; the caller must call again after returning.
        if (!Settings.System.canWrite(viewRoot.context)) {

            val intentResultLauncher = Intent(
                Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:${viewRoot.context.packageName}")
            )
            // Started from the view's context, not through a result launcher, so no result comes
            // back to this fragment.
            viewRoot.context.startActivity(intentResultLauncher)
        }

        else {

            // Only the first failing check acts, so a roaming device is never asked to turn Wi-Fi
            // on in the same call.
            if (myWifiConnection.isRoaming(viewRoot.context)) {
                showActionDialog(
                    viewRoot.context.getString(R.string.app_network_roaming_error_title),
                    viewRoot.context.getString(R.string.app_network_roaming_error_message),
                    Intent(Settings.ACTION_DATA_ROAMING_SETTINGS),
                    NetworkDialogAction(this, callback, 0)
                )
            }

            else if (!wifiManager.isWifiEnabled) {
                showActionDialog(
                    viewRoot.context.getString(R.string.app_network_error_title),
                    viewRoot.context.getString(R.string.app_network_error_message),
                    Intent(Settings.ACTION_WIFI_SETTINGS),
                    NetworkDialogAction(this, callback, 1)
                )
            }

            // Check for permissions
            else if (!PermissionUtils.hasPermissions(
                    viewRoot.context,
                    *PermissionLists.Location.fineLocationPermissions
                )
            ) {
                // The result goes to PermissionResultCallback with index 1.
                permissionLauncher.launch(PermissionLists.Location.fineLocationPermissions)
            } else {
                if (!::myWifiConnection.isInitialized && connectionInfo.imei != null && connectionInfo.iccid != null) {
                    myWifiConnection = WifiConnection(
                        connectivityManager,
                        wifiManager,
                        connectionInfo.ssid!!,
                        connectionInfo.password!!
                    )
                }
                // Starts the connection only when every check above has passed, tied to the
                // fragment's lifecycle scope.
                lifecycleScope.launch(block = WifiInitCoroutine(this, callback))
            }
        }
    }

    /* Shows a dialog whose first button opens the given settings screen and whose second runs the callback. */
    fun showActionDialog(title: String, message: String, intent: Intent, callback: () -> Unit) {
        // No icon is passed; only the title and the message are shown.
        val dialogInfo = InfoDialog(null, title, message)
        // HTML is stripped from the settings label only; the retry label is used as read.
        val settingsLabel = TextUtils2.stripHtml(viewRoot.context.getString(R.string.selflink_open_settings))
        val settingsButton = OneButton(settingsLabel, OpenSettingsAction(this, intent))
        // The second button wraps the given callback in a DialogAction, so pressing it runs the
        // callback.
        val callbackLabel = viewRoot.context.getString(R.string.selflink_retry)
        val callbackButton = OneButton(callbackLabel, DialogAction(callback))
        showDialog(InfoTwoButtonDialogFragment.newInstance(dialogInfo, TwoButton(settingsButton, callbackButton)))
    }

    /**
     * Both launchers are registered during construction, since registerForActivityResult has to be
     * called before the fragment is created.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this, 0)
    )

    /* Launcher requesting the permissions needed for the wifi connection. */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this, 1)
    )

    /**
     * A Function0 object, so it can be passed directly to lazy for hacFilesDir.
     */
    private object HacDirectoryFactory : kotlin.Function0<File> {
        override fun invoke(): File {
            // Gives the public Downloads directory followed by evbeno/hacFiles.
            return File(
                "${
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    )
                }/evbeno/hacFiles"
            )
        }
    }

    /** Joins the device's Wi-Fi and updates it again. */
    fun launchCoroutine() {
        // Posts ReadyUpdate.INSTANCE to vehicleLive; what happens next is left to that LiveData's
        // observers.
        mapViewModel.vehicleLive.value = UpdateState.ReadyUpdate.INSTANCE
    }

    val connectionInfo: MainFragmentArgs get() = viewModel

    companion object {

        /**
         * Uses fileNameInUrl, so that property must already be set or the call throws.
         */
        fun MainFragment.hasFileInHacDir(): Boolean {
            val context = viewRoot.context
            // File(parent, child) joins even an absolute child under parent. The directory becomes
            // the app's external files dir, then the full Downloads path, then evbeno/hacFiles.
            val root =
                File(context.getExternalFilesDir(null), hacFilesDir.absolutePath)

            // Created when missing; the result of mkdirs is not checked, and a failure only shows
            // up as the false return below.
            if (!root.exists()) {
                root.mkdirs()
            }

            // Only the named file is checked, for example root/<fileNameInUrl>, not the other
            // contents of the directory.
            return File(root, fileNameInUrl).exists()
        }

        /* Retrieve the HAC file in the dedicated directory. */
        fun MainFragment.getHacFile(filename: String) =
            File(
                File(
                    viewRoot.context.getExternalFilesDir(null),
                    hacFilesDir.absolutePath
                ),
                filename
            )
    }
}
