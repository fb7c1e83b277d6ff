package app.videos.ui

import app.consent.ClickCallback
import com.evbeno.videos.activity.ScanQrActivity

/** Leaves the dash-cam flow from its exit dialog: clears its files and returns to the routes. */
class ResetClickCallback(private val activity: ScanQrActivity, private val kind: Int) : ClickCallback {
    override fun onClick() {
        activity.resetAndOpenRoutes()
    }
}
