package app.video

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import com.evbeno.videos.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The scanner host's views (layout activity_scan_qr): app bar, nav host container and back button. */
class ScanQrBinding(
    val root: ConstraintLayout,
    val navHostContainer: FragmentContainerView,
    val fabBack: FloatingActionButton,
    val downloadVideoAppbar: HelloAppBarLayout,
) {
    val appBar: HelloAppBarLayout get() = downloadVideoAppbar
    val toolbar: HelloAppBarLayout get() = downloadVideoAppbar
    val button: FloatingActionButton get() = fabBack

    companion object {
        fun inflate(inflater: LayoutInflater): ScanQrBinding {
            val root = inflater.inflate(R.layout.activity_scan_qr, null, false) as ConstraintLayout
            return ScanQrBinding(
                root,
                root.findViewById(R.id.navHostContainer),
                root.findViewById(R.id.fabBack),
                root.findViewById(R.id.downloadVideoAppbar),
            )
        }
    }
}
