/*
 * Switches the video preview into a fullscreen layout when invoked as a no-argument callback,
 * hiding the date and location views and asking the activity for landscape orientation.
 */
package app.download.wifi

import android.content.pm.ActivityInfo
import android.view.View
import com.evbeno.videoplayer.HelloVideoView
import com.evbeno.videos.fragment.VideoPreviewFragment

class VideoPreviewFullscreenAction(
    private val view: HelloVideoView,
    private val fragment: VideoPreviewFragment
) :
    Function0<Unit> {
    override fun invoke() {
        applyFullscreenLayout()
    }

    fun applyFullscreenLayout() {
        view.tvDate.visibility = View.GONE
        view.llLocation.visibility = View.GONE
        // If the fragment has no activity, the views are still hidden but the orientation is left
        // unchanged.
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
