/*
 * A single click listener that switches on kind. Each kind casts target to one specific screen
 * type and runs that screen's action, so kind and target must be paired correctly or the cast
 * throws ClassCastException.
 */
package app.videos.ui

import android.view.View
import app.helpers.StoreLinks
import androidx.lifecycle.viewModelScope
import com.evbeno.videos.activity.ScanQrActivity
import com.evbeno.videos.fragment.FinishVideoFragment
import com.evbeno.videos.fragment.QRFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onboarding.AnimationFragment
import onboarding.OptionsFragment

class ClickHandler(val target: Any, val kind: Int): View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when (kind)
        {
            0 -> (target as ScanQrActivity).onBackPressed()
            1 ->
            {
                val dialog = target as AnimationFragment
                // presenter is nullable, so its callback may be skipped, but the dialog is still
                // dismissed.
                dialog.presenter?.invoke()
                dialog.dismiss()
            }
            2 -> (target as OptionsFragment).dismiss()
            3 ->
            {
                val viewModel = (target as FinishVideoFragment).viewModel
                // finishVideo runs on the IO dispatcher inside viewModelScope, so it is cancelled
                // when the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.finishVideo() }
            }
            else -> (target as QRFragment).permissionLauncher.launch(StoreLinks.PermissionLists.locationPermissions)
        }
    }
}
