/*
 * Maps the message-panel button to an action code: 0 reloads data for the selected home policy's
 * id, 1 requests fine-location permissions, and any other code opens the system location settings.
 */
package app.workshop.handlers

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.helpers.PermissionLists
import com.evbeno.workshop.ui.fragment.WorkshopFragment

class ActionClickListener(
    private val fragment: WorkshopFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val accountId = fragment.app.getPolicyHomeSelected().policyId
                fragment.viewModel.loadForAccount(accountId)
            }
            1 -> {
                fragment.permissionsLauncher.launch(PermissionLists.Location.fineLocationPermissions)
            }
            else -> {
                // WorkshopStateObserver passes code 2 to reach this branch.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                fragment.settingsLauncher.launch(intent)
            }
        }
    }
}
