/*
 * Handles two activity results for the QR screen, chosen by kind. Kind 0 receives the result of a
 * settings screen and, on RESULT_OK, shows a toast with the GPS provider state. Any other kind
 * receives a permission map and walks a fixed chain: write-settings access, then each requested
 * permission, then GPS, and only then the scanner or an info dialog. Each step that fails opens
 * the matching settings page or request and stops, so the chain advances only on a later result.
 */
package app.download.wifi

import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import app.helpers.BuildVersion
import app.helpers.PermissionUtils
import app.videos.ui.FragmentClickCallback
import com.evbeno.videos.R
import com.evbeno.videos.fragment.QRFragment

class QrResultCallback(
    private val fragment: QRFragment,
    private val kind: Int
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if this kind is registered with a contract
                // that does not return an ActivityResult.
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == android.app.Activity.RESULT_OK) {
                    Toast.makeText(
                        fragment.viewRoot.context,
                        "GPS enabled: " + fragment.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                // The map's keys are permission names and its values say whether each was granted.
                val map = result as Map<String, Boolean>
                Log.e(fragment.TAG, "Permissions: " + map.entries)
                // Without write-settings access the app's own page in system settings opens and
                // the permission map is not examined at all.
                if (!Settings.System.canWrite(fragment.viewRoot.context)) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + fragment.viewRoot.context.packageName)
                    )
                    fragment.viewRoot.context.startActivity(intent)
                } else {
                    // Only the first denied permission is requested and the method returns; for
                    // example with one granted and one denied entry, just the denied one is asked
                    // again.
                    for (entry in map.entries) {
                        if (!entry.value) {
                            PermissionUtils.requestPermissions(
                                fragment.hostActivity!!,
                                entry.key
                            )
                            return
                        }
                    }
                    val providerEnabled = fragment.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    if (!providerEnabled) {
                        val locationIntent =
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        fragment.intentLauncher.launch(locationIntent)
                    }
                    // Both checks use the same captured value, so exactly one of the settings
                    // launch or this branch runs.
                    if (providerEnabled) {
                        // Without the dash-cam videos feature an info dialog replaces the scanner.
                        if (!BuildVersion.hasFeature(BuildVersion.FEATURE_DASHCAM_VIDEOS)) {
                            val info = InfoDialog(
                                R.drawable.ic_dashcam_info,
                                fragment.getCleanString(R.string.dashcam_not_supported_title),
                                fragment.getCleanString(R.string.dashcam_not_supported_body)
                            )
                            val okButton = OneButton(
                                fragment.getCleanString(R.string.dashcam_ok),
                                FragmentClickCallback(fragment, 1)
                            )
                            fragment.showDialog(SingleButtonDialogFragment.newInstance(info, okButton))
                        } else {
                            // The scanner activity is named explicitly inside the host package;
                            // the new-task flag lets startActivity work even if the view's context
                            // is not an Activity.
                            val it = Intent(Intent.ACTION_VIEW)
                            fragment.viewRoot.context.startActivity(
                                it.setClassName(
                                    fragment.hostActivity?.packageName!!,
                                    "com.evbeno.videos.activity.ScanQrActivity"
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    }
                }
            }
        }
    }
}
