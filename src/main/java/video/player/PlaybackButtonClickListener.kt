package video.player

import android.view.View
import com.evbeno.videoplayer.HelloVideoView

class PlaybackButtonClickListener(
    private val videoView: HelloVideoView,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Mode 0 plays, mode 1 pauses, modes 3 and 4 step back and forward by the player's
        // increments, and any other mode rewinds to 0.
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

            3 -> videoView.player?.seekBack()

            4 -> videoView.player?.seekForward()

            else -> videoView.player?.seekTo(0, 0L)
        }
    }
}
