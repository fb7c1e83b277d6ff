package databinding

import android.view.View
import android.view.ViewGroup
import com.evbeno.user.ui.appbarlayout.TutorialAppBarLayout

/**
 * Two views of a geofencing layout under its root: the activity's app bar and nav host, or the
 * first tutorial's two buttons.
 */
class GeofenceViewBinding(@JvmField val root: ViewGroup, @JvmField val firstView: View, @JvmField val secondView: View) {
    /** The activity's app bar (its first view). */
    val appBar: TutorialAppBarLayout get() = firstView as TutorialAppBarLayout
}
