package video.player

import Y1.O_2
import android.view.View
import b2.o_2
import com.evbeno.videoplayer.HelloVideoView

class PlaybackStateListener(
    private val videoView: HelloVideoView,
) : O_2 {
    override fun u(playbackState: Int) {
        var stateString: String
        // Values 1 to 4 match the ExoPlayer state constants named in the log text.
        when (playbackState) {
            1 -> {
                stateString = "ExoPlayer.STATE_IDLE-"
            }

            2 -> {
                stateString = "ExoPlayer.STATE_BUFFERING-"
            }

            3 -> {
                stateString = "ExoPlayer.STATE_READY-"
                // Once ready, only the pause button shows.
                videoView.btnRewind.visibility = View.GONE
                videoView.btnPlay.visibility = View.GONE
                videoView.btnPause.visibility = View.VISIBLE
            }

            4 -> {
                stateString = "ExoPlayer.STATE_ENDED-"
                // Once ended, only the rewind button shows, so playback can restart.
                videoView.btnRewind.visibility = View.VISIBLE
                videoView.btnPlay.visibility = View.GONE
                videoView.btnPause.visibility = View.GONE
            }

            else -> stateString = "UNKNOWN_STATE-"
        }
        // Logs every state, including unrecognised ones.
        o_2.b("playbackState", "changed state to $stateString")
    }
}
