package app.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.videoplayer.HelloVideoView
import com.evbeno.videos.R
import com.google.android.material.button.MaterialButton

/** The downloaded videos' screen (layout fragment_finish_video): player, route, list, export. */
class FinishVideoBinding(
    val root: ConstraintLayout,
    val videoView: HelloVideoView,
    val scrollView: ScrollView,
    val actionButton: MaterialButton,
    val loadingOverlay: View,
    val loading: ProgressBar,
    val progressView: ProgressBar,
    val routeInfo: RouteInfo,
    val content: Content,
) {
    /** The route's date, time, origin and destination. */
    class RouteInfo(val dateView: TextView, val timeView: TextView, val originView: TextView, val destinationView: TextView)

    /** The list of videos with its texts and the select-all box. */
    class Content(
        val root: View,
        val cbSelectAll: CheckBox,
        val rvVideos: RecyclerView,
        val tvSelectedCount: TextView,
        val tvGridTitle: TextView,
        val tvDivider: View,
        val tvHeader: TextView,
        val tvReminder: TextView,
        val tvReminderText: TextView,
        val tvGuide: TextView,
        val tvSelectionText: TextView,
        val tvSubtitle: TextView,
    )

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FinishVideoBinding {
            val root = inflater.inflate(R.layout.fragment_finish_video, parent, attach) as ConstraintLayout
            val v = { id: Int -> root.findViewById<View>(id) }
            return FinishVideoBinding(
                root,
                root.findViewById(R.id.videoView),
                root.findViewById(R.id.scrollView),
                root.findViewById(R.id.actionButton),
                v(R.id.loadingOverlay),
                root.findViewById(R.id.loading),
                root.findViewById(R.id.progressView),
                RouteInfo(root.findViewById(R.id.dateView), root.findViewById(R.id.timeView), root.findViewById(R.id.originView), root.findViewById(R.id.destinationView)),
                Content(
                    v(R.id.content),
                    root.findViewById(R.id.cbSelectAll),
                    root.findViewById(R.id.rvVideos),
                    root.findViewById(R.id.tvSelectedCount),
                    root.findViewById(R.id.tvGridTitle),
                    v(R.id.tvDivider),
                    root.findViewById(R.id.tvHeader),
                    root.findViewById(R.id.tvReminder),
                    root.findViewById(R.id.tvReminderText),
                    root.findViewById(R.id.tvGuide),
                    root.findViewById(R.id.tvSelectionText),
                    root.findViewById(R.id.tvSubtitle),
                ),
            )
        }
    }
}
