package app.helpers

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** True when every one of the permissions is granted. */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Asks for the permissions that are not granted yet. */
    fun requestPermissions(activity: Activity, permissions: Array<String>) {
        val missing = permissions.filterNot { hasPermissions(activity, it) }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 0)
    }

    fun requestPermissions(activity: Activity, permission: String) = requestPermissions(activity, arrayOf(permission))

    /** Closes the keyboard that the view's window shows. */
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
