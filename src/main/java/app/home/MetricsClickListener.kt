/*
 * Handles clicks on the metrics screen's two prompts. Kind 0 opens the system location settings
 * through the fragment's launcher and hides the location prompt. Any other kind requests
 * fine-location permissions and hides the permission prompt. Each branch also hides the shared
 * overlay, and the prompts close whatever the user then chooses.
 */
package app.home

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.helpers.PermissionLists
import app.network3.MetricsBinding
import com.evbeno.home.ui.fragment.MetricsFragment

internal class MetricsClickListener(private val fragment: MetricsFragment, private val binding: MetricsBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Opens the system location settings, then hides the prompt.
                fragment.locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                binding.locationPrompt.setVisibility(View.GONE)
                // Both prompts sit over the same overlay, so it has to be hidden in this branch
                // too, or it stays visible.
                binding.promptOverlay.setVisibility(View.GONE)
            }
            else -> {
                // Requests the location permissions, then hides the prompt.
                fragment.permissionsLauncher.launch(PermissionLists.fineLocationPermissions)
                binding.permissionPrompt.setVisibility(View.GONE)
                // The overlay is hidden here too, as in the location branch.
                binding.promptOverlay.setVisibility(View.GONE)
            }
        }
    }
}
