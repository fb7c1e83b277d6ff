/*
 * Serves two callbacks from one untyped owner. refreshData expects a HomeActivity and runs the
 * startup refresh job on the IO dispatcher in its view model's scope, so the job is cancelled when
 * that view model is cleared. onClick expects a HomeFragment and decides whether to show the claim
 * dialog.
 */
package app.home.navigation

import app.consent.ClickCallback
import app.home2.RefreshJob
import app.home2.StartupViewModel
import app.popup.ClaimDialogFragment
import app.refresh.RefreshListener
import androidx.lifecycle.viewModelScope
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Refreshes the startup data and shows the first-time claim dialog
 */
class FirstTimePolicyHandler(val owner: Any) : RefreshListener, ClickCallback {
    override fun refreshData() {
        val activity = owner as HomeActivity
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            RefreshJob(viewModel)()
        }
    }

    override fun onClick() {
        val fragment = owner as HomeFragment
        val app = fragment.app
        val claimForm = app.storage.claimForm()
        // A missing entry counts as not claimed, and the isFirstTime preference defaults to false
        // when absent, so the dialog needs an explicit true.
        val claimed = claimForm[fragment.policySelected.actualPolicyId] as Boolean?
        if ((claimed == null || !claimed) &&
            app.storage.preferences.getBoolean("isFirstTime", false)
        ) {
            fragment.showDialog(fragment.adapterLazy.value as ClaimDialogFragment)
        }
    }
}
