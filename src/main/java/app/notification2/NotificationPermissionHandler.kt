/*
 * Serves both as a request callback and as a click callback. A click asks for the notification
 * permission or opens the system notification settings, and a failed request logs the raw error
 * body. The owner is cast at each use to the type that member needs, so which members can run
 * depends on what owner is.
 */
package app.notification2

import android.Manifest
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.consent.ClickCallback
import app.helpers.BaseDataSource
import android.widget.LinearLayout
import app.network4.CoroutineScopeRef
import com.android.volley.VolleyError
import com.evbeno.notification.ui.fragment.NotificationFragment
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import v1.ApiResponse

class NotificationPermissionHandler(private val owner: Any) : CoroutineScopeRef, ClickCallback {

    // Only the app bar layout is kept; the root layout is not stored.
    constructor(layout: ConstraintLayout, appBarLayout: HelloAppBarLayout) : this(appBarLayout)

    /** As the binding of the notification screen's app bar, and of the list's loading view. */
    val appBar: Any get() = owner
    val root: LinearLayout get() = owner as LinearLayout

    override fun onError(e: VolleyError?) {
        // Only an error with a response body is logged, decoded as UTF-8; a null error, no
        // response or null data does nothing.
        e?.networkResponse?.data?.apply { Log.e(BaseDataSource.simpleClassName(this@NotificationPermissionHandler), String(this, Charsets.UTF_8)) }
    }

    /**
     * Successful responses are ignored; this handler matters only for its error logging.
     */
    override fun onResponse(response: ApiResponse) { }

    override fun onClick() = openNotificationSettings()

    fun openNotificationSettings() {
        // From Android 13 (TIRAMISU) the POST_NOTIFICATIONS runtime permission is requested
        // through the fragment's permission launcher. Earlier versions have no such permission, so
        // the app's notification settings screen is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            (owner as NotificationFragment).permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        else {
            val i = Intent()
            val se = (owner as NotificationFragment).settingsLauncher
            i.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // The settings screen needs the package-name extra to know which app to show; it is
            // taken from the fragment's view context.
            i.putExtra("android.provider.extra.APP_PACKAGE", owner.viewRoot.context.packageName)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            se.launch(i)
        }
    }

}
