package video.player

import android.view.View
import com.evbeno.videoplayer.HelloVideoView

class PlaybackButtonClickListener(
    private val videoView: HelloVideoView,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Mode 0 calls Q(true), mode 1 calls Q(false), and any other mode rewinds to 0.
        when (mode) {
            0 -> {
                videoView.player?.playWhenReady = true
                // The buttons swap even when there is no player.
                videoView.btnPlay.visibility = View.GONE
                videoView.btnPause.visibility = View.VISIBLE
            }

            1 -> {
                videoView.player?.playWhenReady = false
                videoView.btnPlay.visibility = View.VISIBLE
                videoView.btnPause.visibility = View.GONE
            }

            else -> videoView.player?.seekTo(0, 0L)
        }
    }
}
