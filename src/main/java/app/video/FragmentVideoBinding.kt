package app.video

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.evbeno.videos.R
import com.google.android.material.button.MaterialButton

/**
 * The views of two screens under this one name: the help slides (layout fragment_video: pager,
 * buttons, step image) and the download (layout fragment_video_download: progress, status, done).
 */
class FragmentVideoBinding private constructor(val root: ConstraintLayout) {
    lateinit var btnCancel: MaterialButton
    lateinit var btnNext: MaterialButton
    lateinit var imageView: ImageView
    lateinit var viewPager: ViewPager2
    lateinit var progressBar: ProgressBar
    lateinit var statusText: TextView
    lateinit var loadingAnimation: ProgressBar
    lateinit var completedView: ImageView

    constructor(root: ConstraintLayout, btnCancel: MaterialButton, btnNext: MaterialButton, imageView: ImageView, viewPager: ViewPager2) : this(root) {
        this.btnCancel = btnCancel
        this.btnNext = btnNext
        this.imageView = imageView
        this.viewPager = viewPager
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentVideoBinding {
            val root = inflater.inflate(R.layout.fragment_video_download, parent, attach) as ConstraintLayout
            return FragmentVideoBinding(root).apply {
                progressBar = root.findViewById(R.id.progressBar)
                statusText = root.findViewById(R.id.statusText)
                loadingAnimation = root.findViewById(R.id.loadingAnimation)
                completedView = root.findViewById(R.id.completedView)
            }
        }
    }
}
