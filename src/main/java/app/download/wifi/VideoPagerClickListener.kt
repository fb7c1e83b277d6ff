/*
 * Drives the next and back buttons of the video pager. Kind 0 moves forward one page or, from the
 * last page, navigates to the finish screen; any other kind moves back one page. Both end by
 * asking the fragment to refresh its buttons.
 */
package app.download.wifi

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.evbeno.videos.R
import com.evbeno.videos.fragment.VideoFragment

class VideoPagerClickListener(private val fragment: VideoFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val viewPager = fragment.binding!!.viewPager
                // Advance a page; past the last one, move on to the finish screen
                if (viewPager.currentItem < 3) {
                    viewPager.currentItem = viewPager.currentItem + 1
                } else {
                    fragment.findNavController()
                        .navigate(R.id.action_videoFragment_to_finishVideoFragment, Bundle(), null)
                }
                // The buttons are refreshed even after the navigation call.
                fragment.updateButtons()
            }
            else -> {
                val viewPager2 = fragment.binding!!.viewPager
                viewPager2.currentItem = viewPager2.currentItem - 1
                fragment.updateButtons()
            }
        }
    }
}
