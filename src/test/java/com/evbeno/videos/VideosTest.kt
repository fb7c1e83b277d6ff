package com.evbeno.videos

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.camera.core.impl.Lens
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.navigation.fragment.NavHostFragment
import app.consent.SingleButtonDialogFragment
import com.coremedia.iso.IsoFile
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.evbeno.user.Host
import com.evbeno.user.WifiHost
import android.provider.Settings
import com.evbeno.videos.fragment.ScanQRFragment
import com.evbeno.user.base.model.response.RouteVideoInfo
import com.evbeno.user.core.App
import com.evbeno.videos.activity.ScanQrActivity
import com.evbeno.videos.activity.VideoActivity
import com.evbeno.videos.fragment.DownloadVideoFragment
import com.evbeno.videos.fragment.FinishVideoFragment
import com.evbeno.videos.fragment.QRFragment
import onboarding.OptionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.export.MediaExporter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideosTest {
    private val dashcam = Host.freshDashcam()
    private val app = App.getInstance()

    @Before
    fun allow() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun lensOff() {
        System.clearProperty(Lens.SETTING)
    }

    /** Waits as Host.waitFor does, the phone's clock running meanwhile (the download's delays). */
    private fun waitFor(timeoutMs: Long = 20000, condition: () -> Boolean): Boolean =
        Host.waitFor(timeoutMs) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); condition() }

    /** The route detail's part: the route's window in storage, then VideoActivity by class name. */
    private fun videos(): VideoActivity {
        val storage = app.storage
        // ana's (the dash-cam's owner) morning drive of 2026-12-03, 09:15 to 09:47 UTC
        storage.preferences.edit().putString("routeInfo", storage.gson.toJson(RouteVideoInfo(
            "3f6c2a1e-8b4d-4c7a-9e21-5a0d7b3c1e01", 1796289300000, 1796289300000, 1796291220000, "Calle Mayor 1, Madrid", "Avenida de América 30, Madrid"
        ))).apply()
        val intent = Intent("android.intent.action.VIEW").setClassName(app.packageName, "com.evbeno.videos.activity.VideoActivity")
        screen = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        return screen.get()
    }

    /** The screen videos() built, to rebuild it as a rotation does. */
    private lateinit var screen: org.robolectric.android.controller.ActivityController<VideoActivity>

    private fun current(host: androidx.fragment.app.FragmentActivity, id: Int): Fragment? =
        (host.supportFragmentManager.findFragmentById(id) as NavHostFragment).childFragmentManager.fragments.lastOrNull()

    private inline fun <reified T : DialogFragment> androidx.fragment.app.FragmentActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    /** Through the help slides to the QR consult, and its button: the next screen started, if any. */
    private fun startDownload(gps: Boolean = true): Intent? {
        val activity = videos()
        repeat(4) { activity.findViewById<View>(R.id.btnNext).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        val qr = current(activity, R.id.request) as QRFragment
        shadowOf(qr.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        activity.findViewById<View>(R.id.actionButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /** The scanner, shown the given QR code. */
    private fun scan(intent: Intent, qr: String = dashcam.qr()): ScanQrActivity {
        assertEquals(ScanQrActivity::class.java.name, intent.component!!.className)
        val scanner = Robolectric.buildActivity(ScanQrActivity::class.java, intent).setup().get()
        System.setProperty(Lens.SETTING, dashcam.qrPng(File.createTempFile("sticker", ".png"), qr).absolutePath)
        return scanner
    }

    /** The list of the downloaded videos that the scanner reached. */
    private fun downloaded(scanner: ScanQrActivity): FinishVideoFragment {
        assertTrue(waitFor { current(scanner, R.id.navHostContainer) is FinishVideoFragment })
        val finish = current(scanner, R.id.navHostContainer) as FinishVideoFragment
        assertTrue(waitFor { finish.videos.size == 2 && finish.binding.content.root.isShown })
        return finish
    }

    /** Exports the picked videos with the dialog's choice (one file per video, or one film): true once it is done. */
    private fun export(scanner: ScanQrActivity, finish: FinishVideoFragment, choice: Int): Boolean {
        finish.binding.actionButton.performClick()
        assertTrue(waitFor { scanner.dialog<OptionsFragment>() != null })
        scanner.dialog<OptionsFragment>()!!.requireView().run {
            findViewById<View>(choice).performClick()
            findViewById<View>(R.id.secondButton).performClick()
        }
        return waitFor { scanner.dialog<SingleButtonDialogFragment>()?.info?.title == app.getString(R.string.exit_message_title) }
    }

    @Test
    fun aHelpSlideRebuiltByARotationKeepsItsText() {
        videos()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val text = screen.get().findViewById<android.widget.TextView>(R.id.textView)
        assertEquals(app.getString(R.string.appinstruction), text.text.toString())
    }

    @Test
    fun scanJoinAndDownloadTheRoutesVideos() {
        val scanner = scan(startDownload()!!)
        assertTrue(Host.waitFor { current(scanner, R.id.navHostContainer) is DownloadVideoFragment })
        val finish = downloaded(scanner)
        assertEquals("EVB-CAM-2210", WifiHost.joined)
        // the two clips of the route's window, not the one of the evening's drive, kept under the route
        assertEquals(listOf("1796289360000", "1796289660000"), dashcam.sent)
        val kept = File(MediaExporter.getVideoDirectory(app), "1796289300000").list()!!.sorted()
        assertEquals(listOf("1796289360000.mp4", "1796289660000.mp4"), kept)
        // pick them all and export them one file per video to the gallery
        assertEquals("Calle Mayor 1, Madrid", finish.binding.routeInfo.originView.text.toString())
        finish.binding.content.cbSelectAll.performClick()
        assertEquals("2 of 2 videos selected", finish.binding.content.tvSelectedCount.text.toString())
        assertTrue(export(scanner, finish, R.id.btnCorrect))
        val gallery = shadowOf(app.contentResolver).insertStatements.map { it.contentValues }
        assertEquals(2, gallery.size)
        assertTrue(gallery.all { MediaExporter.getExportDirectory(1796289300000).endsWith(it.getAsString("relative_path") + "/") })
    }

    @Test
    fun aDownloadedClipPlaysInTheList() {
        val view = downloaded(scan(startDownload()!!)).binding.videoView
        val player = view.player!!
        assertTrue(waitFor { player.playbackState == Player.STATE_READY })
        assertTrue(waitFor { player.isPlaying && player.currentPosition > 1000 && player.videoFormat != null })
        // paused, replay steps 5 s back to the clip's start and forward 5 s on to its end
        view.btnPause.performClick()
        view.btnReplay.performClick()
        assertEquals(0L, player.currentPosition)
        view.btnForward.performClick()
        assertTrue(player.currentPosition > 1000 || player.currentMediaItemIndex == 1)
    }

    @Test
    fun backFromTheListLeavesTheDashcamScreens() {
        val scanner = scan(startDownload()!!)
        downloaded(scanner)
        scanner.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun oneFilmJoinsThePickedClips() {
        val scanner = scan(startDownload()!!)
        val finish = downloaded(scanner)
        finish.binding.content.cbSelectAll.performClick()
        assertTrue(export(scanner, finish, R.id.btnJoin))
        // the film reaches the gallery's folder of the route: the route's two clips, of 3 and 4 seconds
        val films = File(MediaExporter.getExportDirectory(1796289300000)).listFiles()!!
        assertEquals(1, films.size)
        val film = IsoFile(films[0].path).movieBox.movieHeaderBox
        assertEquals(7.0, film.duration.toDouble() / film.timescale, 0.01)
        // and it begins with the first clip's picture, not the bytes that the film was written over
        val picture = { path: String -> MovieCreator.build(path).tracks[0].samples[0].asByteBuffer() }
        assertEquals(picture("stubs/dashcam/data/videos/1796289360000.mp4"), picture(films[0].path))
    }

    @Test
    fun gpsOffOpensTheLocationSettingsInsteadOfTheScanner() {
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startDownload(gps = false)!!.action)
    }

    @Test
    fun aCodeThatIsNotTheDashcamsShowsTheScannerError() {
        val scanner = scan(startDownload()!!, "EVB4471")
        assertTrue(Host.waitFor { scanner.dialog<SingleButtonDialogFragment>() != null })
        assertEquals(app.getString(R.string.qr_not_valid_title), scanner.dialog<SingleButtonDialogFragment>()!!.info!!.title)
        assertTrue(current(scanner, R.id.navHostContainer) is ScanQRFragment)
    }
}
