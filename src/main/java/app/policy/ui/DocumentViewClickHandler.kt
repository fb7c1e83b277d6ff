/*
 * Click listener whose action is picked by index: 1 requests the legacy storage permissions
 * through the fragment's launcher, and any other index navigates up.
 */
package app.policy.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.helpers.StoreLinks
import com.evbeno.insurancepolicy.ui.fragment.DocumentViewFragment

class DocumentViewClickHandler(
    private val fragment: DocumentViewFragment,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            // If permissionLauncher is null, the click does nothing.
            1 -> fragment.permissionLauncher?.launch(StoreLinks.PermissionLists.legacyStoragePermissions)
            else -> fragment.findNavController().navigateUp()
        }
    }
}
