package video.player

import android.view.View
import com.evbeno.videoplayer.HelloVideoView

class ToggleFlagClickListener(
    private val videoView: HelloVideoView,
    private val callback: () -> Unit,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Mode 0 turns the flag on, any other mode turns it off.
        videoView.fullscreen = mode == 0
        // Runs after the flag is set so the UI reflects the new value.
        videoView.updateFullscreenUi()
        // The callback runs last, after the UI update.
        callback()
    }
}
