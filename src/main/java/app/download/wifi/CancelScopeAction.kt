/*
 * Stops a running export by cancelling the job kept in fragment.scope and then showing the
 * fragment's confirm dialog; CreateErrorDialogAction sets it as the presenter of an
 * AnimationFragment.
 */
package app.download.wifi

import app.consent.InfoDialog
import app.consent.OneButton
import app.consent.SingleButtonDialogFragment
import video.export.MediaExporter
import com.evbeno.videos.R
import com.evbeno.videos.fragment.FinishVideoFragment

class CancelScopeAction(
    val fragment: FinishVideoFragment,
) : Function0<Unit> {

    override fun invoke() {
        try {
            fragment.scope.cancel()
            // Clearing the flag makes copyVideosCoroutine skip every file it has not reached yet,
            // since it checks the flag before each file.
            MediaExporter.enabled = false
            FinishVideoFragment.showConfirmDialog(fragment)
        } catch (e: Exception) {
            // If any step above throws, the progress dialog is closed and a one-button dialog is
            // shown in place of the confirm dialog.
            fragment.progressDialog.dismiss()
            val dialogInfo = InfoDialog(
                R.drawable.helo_uxgroup_decor_ivt,
                fragment.getString(R.string.helo_uxgroup_hal_dp_lww),
                fragment.getString(R.string.helo_uxgroup_hal_dp_lwx)
            )

            // OK runs DialogCallback kind 1, which deletes the video folder and sends the activity
            // back to its routes.
            val okButton = OneButton(
                fragment.getCleanString(R.string.helo_uxgroup_common_ok),
                DialogCallback(fragment, 1)
            )

            val dialog = SingleButtonDialogFragment().apply {
                info = dialogInfo
                button = okButton
            }
            fragment.showDialog(dialog)
        }
    }
}
