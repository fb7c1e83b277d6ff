package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import com.evbeno.user.ui.appbarlayout.TutorialAppBarLayout
import com.evbeno.videos.R

/** VideoActivity's views (layout activity_video): the tutorial app bar and the nav host container. */
class LayoutVideoDownloadBinding(val root: LinearLayout, val appBar: TutorialAppBarLayout, val request: FragmentContainerView) {
    val appbar: TutorialAppBarLayout get() = appBar

    companion object {
        fun inflate(inflater: LayoutInflater): LayoutVideoDownloadBinding {
            val root = inflater.inflate(R.layout.activity_video, null, false) as LinearLayout
            return LayoutVideoDownloadBinding(root, root.findViewById(R.id.videoAppBar), root.findViewById(R.id.request))
        }
    }
}
