/*
 * Plays a video from a Uri or file descriptor on a SurfaceView and exposes it to a MediaController
 * through MediaPlayerControl. Playback needs both a data source and a live surface, so openVideo
 * runs from the setters and again from surfaceCreated. Each time it gets past its checks, it
 * builds a new MediaPlayer and prepares it asynchronously. Start and seek requests made before
 * preparation are stored and applied by the prepared listener or surfaceChanged. onMeasure keeps
 * the view at the video's aspect ratio, and touch, trackball and most keys toggle the controller.
 */
package com.evbeno.user.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.MediaController
import android.widget.MediaController.MediaPlayerControl

import java.io.FileDescriptor
import java.io.IOException

/**
 * Displays a video file. The VideoView takes care of computing its
 * measurement from the video so that it can be used in any layout manager.
 */
class VideoView : SurfaceView, MediaPlayerControl {
    private var appContext: Context? = null
    /**
     * Video size reported by the player after prepare; while it is 0, onMeasure falls back to the
     * measure specs.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * Last size passed to surfaceChanged, compared with the video size to decide whether playback
     * starts in the prepared listener or in surfaceChanged.
     */
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0
    private var videoUri: Uri? = null
    private var fileDescriptor: FileDescriptor? = null
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; openVideo returns early without
     * it.
     */
    private var surfaceHolder: SurfaceHolder? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * False for every new player until its prepared listener runs; position, duration, pause and
     * seek touch the player only while it is true.
     */
    private var isPrepared: Boolean = false
    private var mediaController: MediaController? = null
    private var onCompletionListener: MediaPlayer.OnCompletionListener? = null
    private var onPreparedListener: MediaPlayer.OnPreparedListener? = null
    private var onErrorListener: MediaPlayer.OnErrorListener? = null
    private var bufferPercentage: Int = 0
    /**
     * A seek requested before preparation, in milliseconds; start() likewise records
     * startWhenReady, and both are cleared when a new source is set.
     */
    private var seekWhenPrepared: Int = 0 // recording the seek position while
    // preparing
    private var startWhenReady: Boolean = false

    constructor(context: Context) : super(context) {
        this.appContext = context
        initVideoView()
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        this.appContext = context
        initVideoView()
        this.appContext = context
        initVideoView()
    }

    /**
     * Sets video URI using a Uri object.
     */
    private fun setVideoURI(uri: Uri) {
        // Clearing the pending start and seek keeps requests made for the previous video from
        // applying to the new one; requestLayout makes onMeasure run again.
        this.videoUri = uri
        this.fileDescriptor = null
        startWhenReady = false
        seekWhenPrepared = 0
        openVideo()
        requestLayout()
        invalidate()
    }

    /**
     * Set the controller that controls the video player, hiding the previous one.
     *
     * @param controller
     * The controller instance that controls the video player
     */
    fun setMediaController(controller: MediaController) {
        // The old controller is hidden before replacement; the new one is only wired up here if a
        // player exists, otherwise openVideo attaches it later.
        if (mediaController != null) {
            mediaController!!.hide()
        }
        mediaController = controller
        attachMediaController()
    }

    fun setOnCompletionListener(l: MediaPlayer.OnCompletionListener) {
        onCompletionListener = l
    }

    fun setOnErrorListener(l: MediaPlayer.OnErrorListener) {
        onErrorListener = l
    }

    fun setOnPreparedListener(l: MediaPlayer.OnPreparedListener) {
        onPreparedListener = l
    }

    private var preparedListener: MediaPlayer.OnPreparedListener
    private val completionListener: MediaPlayer.OnCompletionListener
    private val errorListener: MediaPlayer.OnErrorListener
    private val bufferingUpdateListener: MediaPlayer.OnBufferingUpdateListener
    internal var mSHCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int,
                                    h: Int) {
            surfaceWidth = w
            surfaceHeight = h
            // Playback starts here when the surface reaches the video size after prepare: prepare
            // reports 640x360, setFixedSize is called, and the later surfaceChanged with 640 and
            // 360 seeks and starts.
            if (isPrepared && videoWidth == w && videoHeight == h) {
                if (seekWhenPrepared != 0) {
                    mediaPlayer!!.seekTo(seekWhenPrepared)
                }
                mediaPlayer!!.start()
                if (mediaController != null) {
                    mediaController!!.show()
                }
            }
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceHolder = holder
            // A new surface means a new player, since openVideo releases any old one; the start
            // position then comes only from seekWhenPrepared.
            openVideo()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // after we return from this we can't use the surface any more
            surfaceHolder = null
            if (mediaController != null) {
                mediaController!!.hide()
            }
            if (mediaPlayer != null) {
                // The player is released rather than paused because its display is gone; nulling
                // it keeps the other methods from using it.
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        }
    }

    init {
        // Prepared listener: records the video size, then applies a pending seek and start only if
        // the surface already has that size, otherwise leaving them to surfaceChanged after
        // setFixedSize.
        preparedListener = MediaPlayer.OnPreparedListener { player ->
            isPrepared = true
            if (onPreparedListener != null) {
                onPreparedListener!!.onPrepared(mediaPlayer)
            }
            if (mediaController != null) {
                mediaController!!.isEnabled = true
            }
            videoWidth = player.videoWidth
            videoHeight = player.videoHeight
            val seekToPosition = seekWhenPrepared
            if (videoWidth != 0 && videoHeight != 0) {
                // Asks the surface for the video's pixel size; if that differs from the current
                // size, a surfaceChanged follows and playback starts there.
                holder.setFixedSize(videoWidth, videoHeight)
                if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                    // We didn't actually change the size (it was already at
                    // the size
                    // we need), so we won't get a "surface changed" callback,
                    // so
                    // start the video here instead of in the callback.
                    if (seekToPosition != 0) {
                        mediaPlayer!!.seekTo(seekToPosition)
                    }
                    if (startWhenReady) {
                        mediaPlayer!!.start()
                        if (mediaController != null) {
                            mediaController!!.show()
                        }
                    } else if (!isPlaying && (seekToPosition != 0 || currentPosition > 0)) {
                        if (mediaController != null) {
                            // Paused at a non-zero position without a pending start, so the
                            // controller is shown with timeout 0, which keeps it visible until
                            // hidden.
                            mediaController!!.show(0)
                        }
                    }
                }
            } else {
                // We don't know the video size yet, but should start
                // anyway.
                // The video size might be reported to us later.
                Log.d(TAG,
                        "Couldn't get video size after prepare(): "
                                + videoWidth + '/' + videoHeight)
                // Without a size the surface is never resized and surfaceChanged cannot match, so
                // a requested start happens right away.
                if (startWhenReady) {
                    mediaPlayer!!.start()
                }
            }
        }
        completionListener = MediaPlayer.OnCompletionListener { player ->
            if (mediaController != null) {
                mediaController!!.hide()
            }
            if (onCompletionListener != null) {
                onCompletionListener!!.onCompletion(mediaPlayer)
            }
        }
        // Error handling ends when a client listener returns true. Otherwise, while attached to a
        // window, it shows a dialog whose button reports completion. It returns true in every
        // case, so MediaPlayer does not also fire its own completion callback.
        errorListener = MediaPlayer.OnErrorListener { player, framework_err, impl_err ->
            Log.d(TAG, "Error: $framework_err,$impl_err")
            if (mediaController != null) {
                mediaController!!.hide()
            }

            /* If an error handler has been supplied, use it and finish. */
            if (onErrorListener != null) {
                if (onErrorListener!!
                                .onError(mediaPlayer, framework_err, impl_err)) {
                    return@OnErrorListener true
                }
            }

            /*
			 * Otherwise, pop up an error dialog so the user knows that
			 * something bad has happened. Only try and pop up the dialog if
			 * we're attached to a window. When we're going away and no longer
			 * have a window, don't bother showing the user an error.
			 */
            if (windowToken != null) {
                val r = appContext!!
                        .resources

                // The dialog is not cancelable, so only Ok closes it, and Ok tells the client
                // listener that playback completed.
                AlertDialog.Builder(appContext)
                        .setTitle("Error")
                        .setMessage("There is an unknown error")
                        .setPositiveButton("Ok") { _, _ ->
                            if (onCompletionListener != null) {
                                onCompletionListener!!.onCompletion(mediaPlayer)
                            }
                        }
                        .setCancelable(false).show()
            }
            true
        }
        bufferingUpdateListener = MediaPlayer.OnBufferingUpdateListener { player, percent -> bufferPercentage = percent }
    }

    /**
     * Needs both a player and a controller, so it is called from setMediaController and again
     * after each openVideo. The controller anchors to the parent view when there is one and stays
     * disabled until prepared.
     */
    fun attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController!!.setMediaPlayer(this)
            val anchorView = if (this.parent is View)
                this.parent as View
            else
                this
            mediaController!!.setAnchorView(anchorView)
            mediaController!!.isEnabled = isPrepared
        }
    }

    @SuppressLint("Recycle")
    private fun initVideoView() {
        videoWidth = 0
        videoHeight = 0
        // Registering the callback here is what makes surfaceCreated call openVideo once the
        // surface exists.
        holder.addCallback(mSHCallback)
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    fun openVideo() {
        // Returning early is normal: the setters call this before the surface exists and
        // surfaceCreated may call it before a source is set, so whichever comes second opens the
        // video.
        if ((videoUri == null && fileDescriptor == null)
                || surfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return
        }
        // Tell the music playback service to pause
        val i = Intent("com.android.music.musicservicecommand")
        i.putExtra("command", "pause")
        // Broadcast asking a music playback service to pause, sent on every open that passes the
        // checks above.
        appContext!!.sendBroadcast(i)

        // Any previous player is reset and released before a new one is built, so at most one
        // player is held.
        if (mediaPlayer != null) {
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        // If the data source fails with IOException or IllegalArgumentException, the error is
        // logged and reported through errorListener, as a player error would be. Other exceptions
        // reach the caller.
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setOnPreparedListener(preparedListener)
            isPrepared = false
            mediaPlayer!!.setOnCompletionListener(completionListener)
            mediaPlayer!!.setOnErrorListener(errorListener)
            mediaPlayer!!
                    .setOnBufferingUpdateListener(bufferingUpdateListener)
            bufferPercentage = 0
            if (videoUri != null) {
                mediaPlayer!!.setDataSource(this.appContext!!, videoUri!!)
            } else {
                mediaPlayer!!.setDataSource(fileDescriptor)
            }
            mediaPlayer!!.setDisplay(surfaceHolder)
            mediaPlayer!!
                    .setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setScreenOnWhilePlaying(true)
            // Preparation is asynchronous; the prepared listener later sets isPrepared and handles
            // any stored start or seek.
            mediaPlayer!!.prepareAsync()

            attachMediaController()
        } catch (ex: IOException) {
            Log.w(TAG, "Unable to open content: $videoUri", ex)
            // mediaPlayer is passed even though setup failed; the error listener only forwards it
            // to the client listeners.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        } catch (ex: IllegalArgumentException) {
            Log.w(TAG, "Unable to open content: $videoUri", ex)
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }

    }

    private fun releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    override fun canPause(): Boolean {
        return true
    }

    override fun canSeekBackward(): Boolean {
        return true
    }

    override fun canSeekForward(): Boolean {
        return true
    }

    override fun getBufferPercentage(): Int {
        return if (mediaPlayer != null) {
            bufferPercentage
        } else 0

    }

    override fun getAudioSessionId(): Int {
        return 0
    }

    /**
     * Position, duration and isPlaying report 0, -1 and false until the current player is
     * prepared.
     */
    override fun getCurrentPosition(): Int {
        return if (mediaPlayer != null && isPrepared) {
            mediaPlayer!!.currentPosition
        } else 0
    }

    override fun getDuration(): Int {
        return if (mediaPlayer != null && isPrepared) {
            mediaPlayer!!.duration
        } else -1

    }

    private fun toggleMediaController() {
        if (mediaController!!.isShowing) {
            mediaController!!.hide()
        } else {
            mediaController!!.show()
        }
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer != null && isPrepared && mediaPlayer!!.isPlaying
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back, volume, menu and call keys are excluded so they keep their usual handling.
        val isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL

        if (isPrepared
                && isKeyCodeSupported
                && mediaPlayer != null
                && mediaController != null) {
            // Headset hook toggles play and pause and is consumed; every other supported key only
            // toggles the controller and still falls through to super.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (mediaPlayer!!.isPlaying) {
                    pause()
                    mediaController!!.show()
                } else {
                    start()
                    mediaController!!.hide()
                }
                return true
            } else {
                toggleMediaController()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var mWidthMeasureSpec = widthMeasureSpec
        var mHeightMeasureSpec = heightMeasureSpec
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and the video size only for
        // UNSPECIFIED.
        var width = View.getDefaultSize(videoWidth, mWidthMeasureSpec)
        var height = View.getDefaultSize(videoHeight, mHeightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            // adjust size based on aspect ratio
            if (videoWidth * height > width * videoHeight) {
                // Cross-multiplying compares ratios without division: a 1280x720 video in a
                // 1080x1080 box gives 1280*1080 > 1080*720, so height becomes 720*1080/1280 = 607.
                height = videoHeight * width / videoWidth
            } else if (videoWidth * height < width * videoHeight) {
                // The box is relatively wider: a 720x1280 video in 1080x1080 gives width
                // 720*1080/1280 = 607.
                width = videoWidth * height / videoHeight
            }
        }

        setMeasuredDimension(width, height)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returns false after toggling, so the touch is not consumed and later events of that
        // gesture are not delivered to this view.
        if (isPrepared && mediaPlayer != null
                && mediaController != null) {
            toggleMediaController()
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        if (isPrepared && mediaPlayer != null
                && mediaController != null) {
            toggleMediaController()
        }
        return false
    }

    /**
     * Pause playback.
     */
    override fun pause() {
        if (mediaPlayer != null && isPrepared) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }
        }

        // Clearing startWhenReady also cancels a start requested before preparation.
        startWhenReady = false
    }

    /**
     * Seek on the video to the specified elapsed time, measured in
     * milliseconds.
     *
     * @param msec
     * The number of milliseconds to skip to.
     */
    override fun seekTo(msec: Int) {
        // Before preparation the seek is stored instead: seekTo(5000) on a preparing player begins
        // at 5 seconds once it starts.
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer!!.seekTo(msec)
        } else {
            seekWhenPrepared = msec
        }
    }

    fun setVideoFD(fd: FileDescriptor) {
        this.fileDescriptor = fd
        videoUri = null
        startWhenReady = false
        seekWhenPrepared = 0
        openVideo()
        requestLayout()
        invalidate()
    }

    /**
     * Sets video path.
     *
     * @param path
     * the path of the video.
     */
    fun setVideoPath(path: String) {
        setVideoURI(Uri.parse(path))
    }

    /**
     * Starts playing the video.
     */
    override fun start() {
        // When not yet prepared, the start is remembered and performed after the prepared listener
        // runs.
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer!!.start()
            startWhenReady = false
        } else {
            startWhenReady = true
        }
    }

    companion object {
        private const val TAG = "VideoView"

        const val STATE_IDLE = 0
    }
}
