package app.video

import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.videoplayer.HelloVideoView

/** The full-screen preview's views (layout fragment_video_preview). */
class FragmentVideoPreviewBinding(val root: ConstraintLayout, val playerView: HelloVideoView)
