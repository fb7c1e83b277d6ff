/*
 * A parameterless function object whose kind selects one action on target, after casting target to
 * the matching screen type. Kind 0 builds and returns a ScanQrBinding, while the other kinds cause
 * a navigation, finish or orientation change and return Unit. A target of the wrong type throws
 * ClassCastException.
 */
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
import androidx.viewbinding.ViewBindings
import com.evbeno.videos.R

class DeferredViewAction(val target: Any, val kind: Int): () -> Any
{
    override fun invoke(): Any {
        return when (kind)
        {
            0 ->
            {
                // Inflates the scan layout and binds its required child views
                val view = (target as ScanQrActivity).layoutInflater.inflate(R.layout.activity_scan_qr, null, false)
                // id always holds the ID being looked up. Each successful find moves it to the
                // next required view, so the exception below names the first view that is missing.
                var id = R.id.downloadVideoAppbar
                val appbar: HelloAppBarLayout? = ViewBindings.findChildViewById(view, R.id.downloadVideoAppbar)
                if (appbar != null) {
                    id = R.id.navHostContainer
                    val container: FragmentContainerView? = ViewBindings.findChildViewById(view, R.id.navHostContainer)
                    if (container != null) {
                        id = R.id.fabBack
                        val fabBack: FloatingActionButton? = ViewBindings.findChildViewById(view, R.id.fabBack)
                        if (fabBack != null) {
                            // The inflated root is cast to ConstraintLayout, so a different root
                            // type in activity_scan_qr would throw here.
                            return ScanQrBinding(view as ConstraintLayout, container, fabBack, appbar)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 ->
            {
                val controller = (target as VideoActivity).navHostFragment.navController
                // Navigates to qrFragment with an empty argument Bundle and no NavOptions.
                controller.navigate(R.id.qrFragment, Bundle(), null)
                Unit
            }
            // activity is null once the fragment is detached, and then nothing is finished. The
            // else branch below likewise skips the portrait lock when there is no activity.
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
