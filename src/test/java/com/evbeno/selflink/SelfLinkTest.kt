package com.evbeno.selflink

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.camera.core.impl.Lens
import app.dialogs.ActionDialogFragment
import app.dialogs.DownloadFragment
import app.dialogs.MessageDialogFragment
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.login.ui.activity.LoginActivity
import com.evbeno.selflink.ui.SelfLinkActivity
import com.evbeno.selflink.ui.fragment.MainFragment
import com.evbeno.user.Host
import com.evbeno.user.R
import com.evbeno.user.core.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelfLinkTest {
    private val backend = Host.fresh()
    private val blackbox = Host.freshBlackbox()
    private val app = App.getInstance()

    @Before
    fun allow() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun lensOff() {
        System.clearProperty(Lens.SETTING)
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** Signs in, runs the splash and the dashboard, taps "My vehicle" and opens what it starts. */
    private fun selfLink(): SelfLinkActivity {
        val home = Host.home()
        home.findViewById<View>(R.id.vehicleRow).performClick()
        val intent = started()!!
        assertEquals(SelfLinkActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SelfLinkActivity::class.java, intent).setup().get()
    }

    /** Shows a QR code to the camera and waits for the link screen. */
    private fun SelfLinkActivity.scan(qr: String = blackbox.qr()): MainFragment {
        System.setProperty(Lens.SETTING, blackbox.qrPng(File.createTempFile("sticker", ".png"), qr).absolutePath)
        assertTrue(Host.waitFor { current() is MainFragment })
        return current() as MainFragment
    }

    private fun SelfLinkActivity.current() =
        (supportFragmentManager.findFragmentById(R.id.selfLinkNavHost) as NavHostFragment).childFragmentManager.fragments.lastOrNull()

    private inline fun <reified T : DialogFragment> SelfLinkActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    /** Confirms the plate of the link screen and waits for the download dialog. */
    private fun SelfLinkActivity.startLink(main: MainFragment): DownloadFragment {
        main.viewRoot.findViewById<View>(R.id.mainPrimaryButton).performClick()
        Host.idleNetwork()
        val plate = dialog<MessageDialogFragment>()!!
        assertEquals("1234ABC", plate.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        plate.requireView().findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(Host.waitFor { dialog<DownloadFragment>() != null })
        return dialog<DownloadFragment>()!!
    }

    private fun DownloadFragment.finish() {
        assertEquals(listOf(downloadId), Host.completeDownloads())
        assertTrue(Host.waitFor { requireView().findViewById<View>(R.id.btnFinishDownload).isShown })
        requireView().findViewById<View>(R.id.btnFinishDownload).performClick()
    }

    @Test
    fun scanConfirmDownloadSendAndFinishOpensTheHome() {
        val activity = selfLink()
        val main = activity.scan()
        assertEquals("356938035643809", main.connectionInfo.imei)
        assertEquals("EVB-BOX-4471", main.connectionInfo.ssid)
        activity.startLink(main).finish()
        assertTrue(Host.waitFor(15000) { blackbox.files.isNotEmpty() })
        assertTrue(Host.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(HomeActivity::class.java.name, started()!!.component!!.className)
        val sent = blackbox.files.getValue("hac_356938035643809.zip")
        assertEquals("1234ABC", sent.plate)
        val vehicle = backend.state.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("customer").getAsJsonArray("Vehicles")[0].asJsonObject
        assertTrue(vehicle.getAsJsonObject("blackbox")["linked"].asBoolean)
    }

    @Test
    fun cancellingTheDownloadRemovesItAndStaysOnTheLinkScreen() {
        val activity = selfLink()
        val download = activity.startLink(activity.scan())
        val id = download.downloadId
        download.requireView().findViewById<View>(R.id.tvCancelDownload).performClick()
        download.requireView().findViewById<View>(R.id.tvConfirmCancelDownload).performClick()
        Host.idleNetwork()
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.query(DownloadManager.Query().setFilterById(id)).use { assertEquals(0, it.count) }
        assertEquals(null, activity.dialog<DownloadFragment>())
        assertTrue(activity.current() is MainFragment)
        assertTrue(blackbox.files.isEmpty())
    }

    @Test
    fun aBlackboxThatDoesNotAnswerEndsInTheSendError() {
        blackbox.answering = false
        val activity = selfLink()
        activity.startLink(activity.scan()).finish()
        assertTrue(Host.waitFor(15000) { activity.dialog<app.consent.SingleButtonDialogFragment>() != null })
        val error = activity.dialog<app.consent.SingleButtonDialogFragment>()!!
        assertTrue(findText(error.requireView(), activity.getString(R.string.send_file_error_title)))
        assertTrue(blackbox.files.isEmpty())
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun anotherCustomersBlackboxShowsTheDealerContactAndIsNotLinked() {
        val activity = selfLink()
        val other = blackbox.qr().replace("356938035643809", "356938035643999")
        val main = activity.scan(other)
        main.viewRoot.findViewById<View>(R.id.mainPrimaryButton).performClick()
        Host.idleNetwork()
        activity.dialog<MessageDialogFragment>()!!.requireView().findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(Host.waitFor { activity.dialog<app.consent.SingleButtonDialogFragment>() != null })
        val contact = activity.dialog<app.consent.SingleButtonDialogFragment>()!!.requireView()
        assertTrue(findText(contact, activity.getString(R.string.contact_dealership)))
        assertTrue(findText(contact, activity.getString(R.string.contact_dealer_information, "+34 900 100 200", "asistencia@evbeno.example", "356938035643999")))
        val vehicle = backend.state.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("customer").getAsJsonArray("Vehicles")[0].asJsonObject
        assertEquals(false, vehicle.getAsJsonObject("blackbox")["linked"].asBoolean)
    }

    @Test
    fun aCodeThatIsNotABlackboxsAsksToScanAgain() {
        val activity = selfLink()
        System.setProperty(Lens.SETTING, blackbox.qrPng(File.createTempFile("sticker", ".png"), "https://example.com/menu").absolutePath)
        assertTrue(Host.waitFor { activity.dialog<app.consent.SingleButtonDialogFragment>() != null })
        assertTrue(findText(activity.dialog<app.consent.SingleButtonDialogFragment>()!!.requireView(), "This is not a blackbox code"))
        assertTrue(activity.current() is com.evbeno.selflink.ui.fragment.ScanQrFragment)
    }

    @Test
    fun backAsksBeforeLeavingAndItsExitLogsOut() {
        val activity = selfLink()
        // the blackbox's Wi-Fi, joined as the link does: cancelling keeps it, leaving drops it
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val blackboxWifi = ShadowNetwork.newInstance(7)
        connectivity.bindProcessToNetwork(blackboxWifi)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.dialog<ActionDialogFragment>()!!.requireView().findViewById<View>(R.id.btn_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.dialog<ActionDialogFragment>())
        assertTrue(!activity.isFinishing)
        assertEquals(blackboxWifi, connectivity.boundNetworkForProcess)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.dialog<ActionDialogFragment>()!!.requireView().findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        assertEquals(null, app.getAuth()?.accessToken)
        assertEquals(null, connectivity.boundNetworkForProcess)
    }

    private fun findText(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { findText(v.getChildAt(it), text) })
}
