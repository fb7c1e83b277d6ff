package app.fragment.callbacks

import android.util.Log
import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import com.evbeno.selflink.R
import com.evbeno.selflink.ui.fragment.MainFragment

/**
 * Kind 0: the download of the device's file finished (its id): the file is loaded. Kind 1: an
 * error of the view model, shown in a dialog. Kind 2: the QR data of the device, logged.
 */
class FragmentStateObserver(
    private val fragment: MainFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.isDownloading = false
                fragment.timestamp = value as Long
                fragment.mapViewModel.loadData()
            }
            1 -> fragment.showDialog(SingleButtonDialogFragment.newInstance(
                InfoDialog(R.drawable.baseline_error_outline_24, fragment.getString(R.string.send_file_error_title), value.toString()),
                OneButton(fragment.getString(R.string.ok_label), null)
            ))
            else -> Log.e("MainFragment", "device: $value")
        }
    }
}
