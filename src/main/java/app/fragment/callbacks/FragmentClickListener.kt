package app.fragment.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import app.event.LinkState
import com.evbeno.selflink.R
import com.evbeno.selflink.ui.fragment.MainFragment

/**
 * The main screen's buttons: kind 0 opens the video tutorial, kind 1 goes back to scan another
 * code, kind 2 starts the link by asking to confirm the licence plate.
 */
class FragmentClickListener(
    private val fragment: MainFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.selflink_tutorial_link))))
            1 -> fragment.findNavController().navigate(R.id.scanQrFragment)
            else -> fragment.mapViewModel.stateLive.value = LinkState.ShowConfirmPlate.INSTANCE
        }
    }
}
