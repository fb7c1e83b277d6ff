/*
 * Updates app bar and button visibility whenever the navigation destination changes, for one of
 * two screens chosen by kind. The visibilities are set from the new destination's id on each call,
 * so the views follow whatever screen is current.
 */
package app.videos.ui

import com.evbeno.videos.R
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.video.ScanQrBinding
import com.evbeno.user.ui.appbarlayout.TutorialAppBarLayout
import com.evbeno.videos.activity.VideoActivity

// kind 0: target is a ScanQrBinding; otherwise target is a VideoActivity
class NavDestinationListener(val target: Any, val kind: Int): NavController.OnDestinationChangedListener
{
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (kind)
        {
            0 ->
            {
                val binding = target as ScanQrBinding
                // The app bar is shown only on vScannerError. The back button is shown only on
                // finishVideoFragment or fragment__video_preview. Every other destination hides
                // both.
                binding.downloadVideoAppbar.visibility =
                    if (destination.id == R.id.vScannerError) View.VISIBLE else View.GONE
                val id = destination.id
                binding.fabBack.visibility =
                    if (id == R.id.finishVideoFragment || id == R.id.fragment__video_preview) View.VISIBLE else View.GONE
            }

            else ->
            {
                val mainActivity = target as VideoActivity
                // binding must already be set when a destination change arrives, or the !! throws
                // NullPointerException.
                val layout = mainActivity.binding!!.appbar
                // Defaults to VISIBLE, and only the else branch hides the app bar, so
                // onboarding_fragment and fragment__video_preview keep it shown.
                var visibility = View.VISIBLE
                when (destination.id)
                {
                    R.id.onboarding_fragment ->
                    {
                        layout.tvSkip.visibility = View.VISIBLE
                        layout.ivQuestion.visibility = View.GONE
                    }

                    R.id.fragment__video_preview ->
                    {
                        layout.hideSkip()
                        // supportActionBar may be absent, in which case the up-button setup is
                        // skipped.
                        mainActivity.supportActionBar?.apply {
                            setDisplayHomeAsUpEnabled(true)
                            setDisplayShowHomeEnabled(true)
                            setHomeAsUpIndicator(R.drawable.icon_back)
                        }
                    }
                    else ->
                    {
                        layout.hideSkip()
                        visibility = View.GONE
                    }
                }
                layout.visibility = visibility
            }
        }
    }
}
