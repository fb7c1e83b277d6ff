/*
 * Shows a portrait screen around a navigation host and decides what the back press does from the
 * current destination. On the scanner error screen it asks for confirmation in a two-button
 * dialog. On the scanner screen it clears the temporary export directory and the stored
 * "routeInfo" preference, then opens the routes activity. Elsewhere it navigates back. onCreate
 * must run before any back press, because it assigns the lateinit nav host that onBackPressed
 * reads.
 */
package com.evbeno.videos.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.evbeno.user.core.App
import com.evbeno.videos.R
import databinding.ActivityScanQrBinding
import app.consent.InfoDialog
import app.consent.InfoTwoButtonDialogFragment
import app.consent.OneButton
import app.consent.TwoButton
import video.export.MediaExporter
import app.util.FileUtils
import app.videos.ui.ClickHandler
import app.videos.ui.NavDestinationListener
import app.videos.ui.ResetClickCallback
import prefs.store.PreferenceStore
import app.ui.BaseActivity2
import app.helpers.TextUtils2
import java.io.File

class ScanQrActivity : BaseActivity2() {

/**
 * Inflated lazily on first access, which setContentView in onCreate triggers, so the toolbar
 * methods reuse that same view tree.
 */
val binding: ActivityScanQrBinding by lazy { ActivityScanQrBinding.inflate(layoutInflater) }
    companion object {
        const val DEFAULT_MODE = 0
    }

     /**
      * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
      */
     lateinit var navHostDownloadVideo: NavHostFragment
     override fun onBackPressed() {
        // A null current destination matches neither id and falls through to navigateBack.
        when (navHostDownloadVideo.navController.currentDestination?.id) {
            R.id.vScannerError -> {
                val dialog = InfoDialog(
                    R.drawable.drive_data_transfer,
                    getString(R.string.sureToExitH1),
                    getString(R.string.sureToExitBody),
                )
            val yesLabel = TextUtils2.stripHtml(getString(R.string.strYes))
            val noLabel = TextUtils2.stripHtml(getString(R.string.strNo))
            // Only the second button carries a callback, ResetClickCallback; the first is given
            // null.
            val buttons = TwoButton(
                OneButton(yesLabel, null),
                OneButton(noLabel, ResetClickCallback(this, 0)),

                )
         showDialog(InfoTwoButtonDialogFragment.newInstance(dialog, buttons))

            }
            R.id.vScanner -> resetAndOpenRoutes()
            else -> {
                navigateBack()
            }
        }
    }
    /**
     * Cleanup happens before the routes activity starts and this one finishes, so the next screen
     * never sees stale temp files or route info.
     */
    fun resetAndOpenRoutes() {
        val file = MediaExporter.getTempDirectory(this)
        File(file).run { FileUtils.clearDirectory(this) }
        val app = App.holder.get()
        val prefs: PreferenceStore = app.getStorage()
        // The !! throws NullPointerException if the store has no preferences object.
        val pref = prefs.preferences!!
        val editor = pref.edit()
        // apply writes asynchronously; removing a key that is absent changes nothing.
        editor.remove("routeInfo").apply()
        // The target is named by a string, so renaming that activity is not caught at compile
        // time.
        startActivity(Intent(Intent.ACTION_VIEW).setClassName(packageName, "com.evbeno.routes.ui.activity.RoutesActivity").apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The cast throws ClassCastException if the container holds any other fragment type; the
        // host is also stored in the inherited navHostFragment property.
        navHostDownloadVideo = supportFragmentManager.findFragmentById(binding.navHostContainer.id) as NavHostFragment
        navHostFragment = navHostDownloadVideo
        navHostDownloadVideo.navController.addOnDestinationChangedListener(NavDestinationListener(binding, 0))

        binding.button.setOnClickListener (ClickHandler(this, 0))

    }
    override fun setupToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.navigate_back)
        }

    }

    override fun setToolbarTitle(title: String) {
        binding.appBar.setTitle(title)
    }

}
