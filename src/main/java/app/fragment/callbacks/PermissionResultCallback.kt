package app.fragment.callbacks

import androidx.activity.result.ActivityResultCallback
import app.event.UpdateState
import com.evbeno.selflink.ui.fragment.MainFragment

/**
 * The answer to the main screen's permission requests: once all are granted, joining the device's
 * Wi-Fi starts again.
 */
class PermissionResultCallback(
    private val fragment: MainFragment,
    private val kind: Int,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty() && result.values.all { it }) {
            fragment.mapViewModel.vehicleLive.value = UpdateState.ReadyUpdate.INSTANCE
        }
    }
}
