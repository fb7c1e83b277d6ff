/*
 * Handles permission-request results for four screens, picked by index. Indices 0 to 2 receive a
 * map of permission name to grant result and either download the fragment's mUrl or ask again for
 * the first denied permission. Any other index receives a single Boolean for the call permission
 * and, once it is granted, places a phone call on devices with telephony. The fragment must be the
 * type its index expects, or the cast throws.
 */
package app.policy.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import app.download.FileDownloader
import app.helpers.PermissionUtils
import app.ui.BaseFragment
import com.evbeno.insurancepolicy.ui.fragment.DocumentFragment
import com.evbeno.insurancepolicy.ui.fragment.DocumentViewFragment
import com.evbeno.insurancepolicy.ui.fragment.MyReceiptsFragment
import com.evbeno.insurancepolicy.ui.fragment.ProfileFragment

class PermissionResultCallback(
    private val fragment: BaseFragment,
    private val index: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (index) {
            0 -> {
                val map = result as Map<String, Boolean>
                val frag = fragment as DocumentFragment
                // On Android 10 (API 29) and later the download starts even if a permission was
                // denied; below that every entry must be granted. An empty map has no false value,
                // so it also downloads.
                if (!map.containsValue(false) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // mUrl must be set before the permission request, since the !! throws
                    // NullPointerException if it is null.
                    FileDownloader.download(frag.requireContext(), frag.mUrl!!)
                } else {
                    // Ask again for the first permission that was denied
                    map.entries.firstOrNull { !it.value }?.let { permission ->
                        PermissionUtils.requestPermissions(
                            frag.baseActivity!!,
                            arrayOf(permission.key),
                        )
                    }
                }
            }

            1 -> {
                val map = result as Map<String, Boolean>
                val frag = fragment as DocumentViewFragment
                // Same flow as index 0, for the document viewer fragment.
                if (!map.containsValue(false) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileDownloader.download(frag.requireContext(), frag.mUrl!!)
                } else {
                    map.entries.firstOrNull { !it.value }?.let { permission ->
                        PermissionUtils.requestPermissions(
                            frag.baseActivity!!,
                            arrayOf(permission.key),
                        )
                    }
                }
            }

            2 -> {
                val map = result as Map<String, Boolean>
                val frag = fragment as MyReceiptsFragment
                if (!map.containsValue(false) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Takes the context from the binding's root view, so binding must still be
                    // non-null when the result arrives.
                    FileDownloader.download(frag.binding!!.root.context, frag.mUrl!!)
                } else {
                    map.entries.firstOrNull { !it.value }?.let { permission ->
                        PermissionUtils.requestPermissions(
                            frag.baseActivity!!,
                            arrayOf(permission.key),
                        )
                    }
                }
            }

            else -> {
                // Any other index expects the single-permission contract, whose result is a
                // Boolean.
                val granted = result as Boolean
                val frag = fragment as ProfileFragment
                if (!granted) {
                    // A denial asks for CALL_PHONE again rather than giving up.
                    PermissionUtils.requestPermissions(
                        frag.baseActivity!!,
                        listOf(Manifest.permission.CALL_PHONE).toTypedArray(),
                    )
                } else {
                    // Without the telephony feature nothing happens, even with the permission
                    // granted.
                    if (frag.viewRoot.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        // ACTION_CALL dials the number in frag.app.configValue directly, which is
                        // why CALL_PHONE has to be granted first.
                        val intent = Intent("android.intent.action.CALL").setData(Uri.parse("tel:" + frag.app.configValue))
                        frag.contentLauncher.launch(intent)
                    }
                }
            }
        }
    }
}
