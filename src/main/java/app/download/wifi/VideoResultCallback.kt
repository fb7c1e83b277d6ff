/*
 * Handles two activity results, chosen by kind. Kind 0 treats the fragment as the download screen
 * and connects to Wi-Fi after any result. Any other kind treats it as the finish screen, and the
 * permission map it receives decides whether videos load.
 */
package app.download.wifi

import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.helpers.PermissionUtils
import app.ui.BaseFragment
import com.evbeno.videos.fragment.DownloadVideoFragment
import com.evbeno.videos.fragment.FinishVideoFragment

class VideoResultCallback(private val fragment: BaseFragment, private val kind: Int) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                // The result code is not checked; connectToWifi runs whatever the outcome.
                val response = result as ActivityResult
                (fragment as DownloadVideoFragment).connectToWifi()
            }
            else -> {
                val map = result as Map<String, Boolean>
                val videoFragment = fragment as FinishVideoFragment
                // Denials only block loading below API 29: on API 28 a denied entry is requested
                // again and nothing loads, while on API 29 loadVideos runs anyway.
                if (map.containsValue(false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    for (entry in map.entries) {
                        if (!entry.value) {
                            // Only the first denied permission is requested; hostActivity!! throws
                            // if the fragment is detached.
                            PermissionUtils.requestPermissions(
                                videoFragment.hostActivity!!,
                                entry.key
                            )
                            return
                        }
                    }
                }
                videoFragment.loadVideos()
            }
        }
    }
}
