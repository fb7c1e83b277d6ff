package app.videos.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import com.evbeno.videos.activity.ScanQrActivity
import com.evbeno.videos.activity.VideoActivity
import com.evbeno.videos.fragment.ScanQRFragment
import com.evbeno.videos.fragment.VideoPreviewFragment
import app.video.ScanQrBinding

/**
 * kind selects the action. Kind 0 returns a binding, and all other kinds return Unit.
 */
class DeferredViewAction(val target: Any, val kind: Int): () -> Any
{
    override fun invoke(): Any {
        return when (kind)
        {
            0 ->
            {
                // Inflates the scan layout and binds its required child views
                val view = (target as ScanQrActivity).layoutInflater.inflate(-1929183228, null, false)
                // id always holds the view being looked up, so the exception names the first one
                // missing.
                var id = -1929248751
                val appbar: HelloAppBarLayout? = u3.a_2.a(view, -1929248751)
                if (appbar != null) {
                    id = -1929248750
                    val container: FragmentContainerView? = u3.a_2.a(view, -1929248750)
                    if (container != null) {
                        id = -1929248748
                        val fabBack: FloatingActionButton? = u3.a_2.a(view, -1929248748)
                        if (fabBack != null) {
                            // Returned only when the app bar, container and back button are all
                            // found, checked in that order.
                            return ScanQrBinding(view as ConstraintLayout, container, fabBack, appbar)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 ->
            {
                val controller = (target as VideoActivity).navHostController.navController
                // Navigates with an empty argument bundle and no navigation options.
                controller.navigate(-1929248764, Bundle(), null)
                Unit
            }
            // This kind and the next do nothing when the fragment has no activity.
            2 ->
            {
                (target as ScanQRFragment).activity?.finish()
                Unit
            }
            else ->
            {
                (target as VideoPreviewFragment).activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Unit
            }
        }
    }
}
