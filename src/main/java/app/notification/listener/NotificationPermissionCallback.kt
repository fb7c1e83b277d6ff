/*
 * Handles the notification permission result: if the permission is denied on Android 13 or later,
 * it passes POST_NOTIFICATIONS to PermissionUtils.requestPermissions with the fragment's base
 * activity, which must not be null.
 */
package app.notification.listener

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import app.helpers.PermissionUtils
import com.evbeno.notification.ui.fragment.NotificationFragment

class NotificationPermissionCallback(private val fragment: NotificationFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (!isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestPermissions(fragment.baseActivity!!, Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
