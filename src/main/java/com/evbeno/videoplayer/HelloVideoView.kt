/*
 * Hosts an ExoPlayer video player with playback, seek and fullscreen controls inflated from a
 * layout. The one- and two-argument constructors inflate the layout and fill the lateinit view
 * fields. setVideos then turns Uris into media items, builds the player and wires the listeners
 * and buttons. releasePlayer stores the current item and position before dropping the player, and
 * a later setVideos starts from them. fullscreen is a plain flag that updateFullscreenUi reads to
 * switch visibility and icon colors.
 */
package com.evbeno.videoplayer

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import com.evbeno.user.ui.CustomView
import video.player.PlaybackButtonClickListener
import video.player.PlaybackStateListener
import video.player.SeekBarPreviewListener
import video.player.ToggleFlagClickListener

class HelloVideoView : CustomView {
    lateinit var mediaItemList: ArrayList<MediaItem>
    var player: ExoPlayer? = null
    var resumePosition: Long = 0
        set(value) {
            field = value
        }

    lateinit var playerView: PlayerView

    /**
     * Setting this does not change the UI; call updateFullscreenUi afterwards to apply it.
     */
    var fullscreen: Boolean = false
        set(value) {
            field = value
        }

    lateinit var seekBar: DefaultTimeBar
    lateinit var cardView: CardView
    lateinit var thumbnail: ImageView
    lateinit var btnPlay: ImageView
    lateinit var btnPause: ImageView
    lateinit var btnReplay: ImageView
    lateinit var btnForward: ImageView
    lateinit var btnRewind: ImageView
    lateinit var btnFullScreen: ImageView
    lateinit var btnExitFullscreen: ImageView
    lateinit var llLocation: LinearLayout
    lateinit var tvDate: TextView
    lateinit var tvFrom: TextView
    lateinit var tvTo: TextView
    var currentWindowIndex: Int = 0
    val metadataRetriever = MediaMetadataRetriever()
    /**
     * A single instance is kept so that releasePlayer removes the same listener that setVideos
     * added.
     */
    val playerListener = PlaybackStateListener(this)


    constructor(context: Context) : this(context, null, 0) {
        inflateLayout(context)
    }

    constructor(context: Context, set: AttributeSet?) : this(context,set,0){
        inflateLayout(context)
    }

    /**
     * Calls super without inflating. A view built directly with this constructor needs
     * inflateLayout before any view field is used.
     */
    constructor(
        context: Context, attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, 0){

    }

    /**
     * Needs inflateLayout to have run first. Both toggle buttons get a ToggleFlagClickListener for
     * this view and callback, differing only in the last argument: 1 here and 0 below.
     */
    fun setOnExitFullscreenClickListener(callback: (() -> Unit)) {
        btnExitFullscreen.setOnClickListener(ToggleFlagClickListener(this, callback, 1))
    }
    fun setOnFullScreenClickListener(callback: (() -> Unit)) {
        btnFullScreen.setOnClickListener(ToggleFlagClickListener(this, callback, 0))
    }

    fun inflateLayout(context: Context){
        // With this view as root, inflate returns this view itself, so view.findViewById and the
        // bare findViewById below search the same tree.
        val view  = inflate(context,R.layout.hello_video_view, this)
        // videoPlayerView: in one resource table the preview's playerView is this view itself
        playerView = view.findViewById(R.id.videoPlayerView)
        cardView = view.findViewById(R.id.cardView)
        thumbnail = view.findViewById(R.id.thumbnail)
        seekBar = findViewById(R.id.exo_progress)
        btnPlay = view.findViewById(R.id.btnPlay)
        btnPause = view.findViewById(R.id.btnPause)
        btnReplay = view.findViewById(R.id.btnReplay)
        btnForward = view.findViewById(R.id.btnForward)
        btnRewind = view.findViewById(R.id.btnRewind)
        btnFullScreen = view.findViewById(R.id.btnFullScreen)
        btnExitFullscreen = view.findViewById(R.id.btnExitFullscreen)
        tvDate = view.findViewById(R.id.tvDate)
        tvFrom = view.findViewById(R.id.tvFrom)
        tvTo = view.findViewById(R.id.tvTo)
        llLocation = view.findViewById(R.id.llLocation)
    }
    fun setVideos(ls: ArrayList<Uri>) {
        // Each Uri becomes one MediaItem with the same fixed title and MIME type "video". The list
        // is kept so that playItemAt can reload it.
        this.mediaItemList = ArrayList(ls.map { path ->
            MediaItem.Builder()
                .setUri(path)
                .setMediaMetadata(MediaMetadata.Builder().setTitle("Texto de ejemplo").build())
                .setMimeType("video")
                .build()
        })


        val player = ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(5000)
            .setSeekForwardIncrementMs(5000)
            .build()

        playerView.setPlayer(player)
        playerView.setKeepScreenOn(true)

        // Starts at the saved item and position. For example, if releasePlayer stored index 1 and
        // 12000 ms, playback resumes at the second item 12 s in. On a fresh view both values are
        // 0.
        player.setMediaItems(mediaItemList, currentWindowIndex, resumePosition)
        // play() only sets play-when-ready, so playback begins once prepare() has loaded the
        // media.
        player.play()
        player.addListener(playerListener)
        player.prepare()
        this.player = player


        val seekBarListener = SeekBarPreviewListener(this)
        seekBar.addListener(seekBarListener)


        // Each button gets a PlaybackButtonClickListener for this view with its own code from 0 to
        // 4.
        btnPlay.setOnClickListener(PlaybackButtonClickListener(this, 0))
        btnPause.setOnClickListener(PlaybackButtonClickListener(this, 1))
        btnRewind.setOnClickListener(PlaybackButtonClickListener(this, 2))
        btnReplay.setOnClickListener(PlaybackButtonClickListener(this, 3))
        btnForward.setOnClickListener(PlaybackButtonClickListener(this, 4))

    }

    // Saves the current item and position, then releases the player
fun releasePlayer() {
    // When there is no player, the block is skipped and the saved index and position keep their
    // earlier values.
    player?.let { exoPlayer ->
        resumePosition = exoPlayer.currentPosition
        currentWindowIndex = exoPlayer.currentMediaItemIndex
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
    }
    player = null
}
    companion object{
        const val defaultIndex = 0
    }

    /**
     * Does nothing without a player, or when index is already the current item. Otherwise it
     * reloads the whole list from index at resumePosition, which stays 0 until releasePlayer
     * stores a position.
     */
    fun playItemAt(index: Int){
        player?.let {
            if(it.currentMediaItemIndex != index){
                it.setMediaItems(mediaItemList, index, resumePosition)
                it.play()
                it.prepare()
            }
        }

    }

    /**
     * Exactly one of the two fullscreen buttons is shown. In fullscreen the location row and date
     * appear, and the control icons switch from black to white drawables.
     */
    fun updateFullscreenUi() {
        btnFullScreen.visibility = if (!fullscreen) View.VISIBLE else View.GONE
        btnExitFullscreen.visibility = if (fullscreen) View.VISIBLE else View.GONE
        llLocation.visibility = if (fullscreen) View.VISIBLE else View.GONE
        tvDate.visibility = if (fullscreen) View.VISIBLE else View.GONE
        btnPlay.setImageDrawable(ContextCompat.getDrawable(context,
            if (fullscreen) R.drawable.ic_white_play else R.drawable.ic_black_play))

        btnPause.setImageDrawable(ContextCompat.getDrawable(context,
            if (fullscreen) R.drawable.ic_white_pause else R.drawable.ic_black_pause))

        btnRewind.setImageDrawable(ContextCompat.getDrawable(context,
            if (fullscreen) R.drawable.ic_white_rewind else R.drawable.ic_black_rewind))

        btnReplay.setImageDrawable(ContextCompat.getDrawable(context,
            if (fullscreen) R.drawable.ic_white_replay else R.drawable.ic_black_replay))

        btnForward.setImageDrawable(ContextCompat.getDrawable(context,
            if(fullscreen) R.drawable.ic_white_forward_5 else R.drawable.ic_black_forward_5))

    }

}
