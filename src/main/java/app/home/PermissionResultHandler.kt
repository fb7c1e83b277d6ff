package app.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.helpers.PermissionUtils
import app.ui.BaseFragment
import com.evbeno.home.ui.fragment.AppointmentFragment
import com.evbeno.home.ui.fragment.HomeFragment
import com.evbeno.home.ui.fragment.PolicySelector

/**
 * The mode fixes the fragment type: 0 is AppointmentFragment, 1 is HomeFragment, anything else is
 * PolicySelector. A mismatched type throws on the cast.
 */
internal class PermissionResultHandler(private val mode: Int, val target: BaseFragment) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) =
        when (mode) {
            0 -> handleAppointment(target as AppointmentFragment, granted)
            1 -> handleHome(target as HomeFragment, granted)
            else -> handlePolicySelector(target as PolicySelector, granted)
        }

    private fun handlePolicySelector(
        fragment: PolicySelector,
        granted: Boolean,
    ) {
        // A denial ends here without asking for the permission again.
        if (!granted) {
            return
        }
        val context = fragment.viewRoot.context
        // ACTION_CALL needs telephony hardware. Without it, nothing is launched.
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val actionTo = "tel:${fragment.app.pendingSessionId}"
            if (actionTo.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_CALL).setData(Uri.parse(actionTo))
                fragment.resultLauncher.launch(intent)
            }
        }
    }

    private fun handleHome(
        fragment: HomeFragment,
        granted: Boolean,
    ) {
        if (!granted) {
            // A denial asks for CALL_PHONE again. This throws if the fragment is detached.
            PermissionUtils.requestPermissions(
                fragment.activity!!,
                listOf(Manifest.permission.CALL_PHONE).toTypedArray()
            )
            return
        }
        val context = fragment.viewRoot.context
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // The number is pendingToken once notifications were requested, otherwise
            // pendingSessionId.
            val code = if (fragment.notificationsRequested) fragment.app.pendingToken else fragment.app.pendingSessionId
            // An empty number skips the call.
            if (code.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:$code"))
                fragment.settingsLauncher.launch(intent)
            }
        }
    }

    private fun handleAppointment(
        fragment: AppointmentFragment,
        granted: Boolean,
    ) {
        if (!granted) {
            PermissionUtils.requestPermissions(
                fragment.activity!!,
                listOf(Manifest.permission.CALL_PHONE).toTypedArray()
            )
            return
        }
        val context = fragment.viewRoot.context
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // The number is pendingPassword, dialled with no emptiness check.
            val intent = Intent(Intent.ACTION_CALL)
                .setData(Uri.parse("tel:${fragment.app.pendingPassword}"))
            fragment.settingsLauncher.launch(intent)
        }
    }
}
