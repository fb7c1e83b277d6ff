/*
 * Button action for the scan screen, chosen by kind. Kind 0 re-enables barcode handling, 1 opens
 * the app's details page in system settings, and any other kind finishes the host activity.
 */
package app.fragment.callbacks

import android.content.Intent
import android.net.Uri
import app.consent.ClickCallback
import com.evbeno.selflink.ui.fragment.ScanQrFragment

class ScanQrPermissionAction(
    private val scanFragment: ScanQrFragment,
    private val kind: Int,
) : ClickCallback {
    override fun onClick() {
        when (kind) {
            0 -> scanFragment.isFirstLaunch = true

            1 -> {
                scanFragment.viewRoot.context.startActivity(
                    Intent().apply {
                        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // A package URI with the app's own package name selects which app's
                        // settings page opens.
                        data = Uri.fromParts("package", scanFragment.viewRoot.context.packageName, null)
                    }
                )
            }

            else -> scanFragment.hostActivity?.finish()
        }
    }
}
