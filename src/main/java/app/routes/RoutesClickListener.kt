package app.routes

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import ga.GeofenceManager

// Shared click handler; kind selects which fragment the click acts on.
class RoutesClickListener(
    val kind: Int,
    val target: Fragment,
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (kind) {
            // Kind 0 needs a NavHostFragment target and any other kind needs a GeofenceManager; a
            // mismatch throws ClassCastException.
            0 -> (target as NavHostFragment).c0().q()
            else -> (target as GeofenceManager).d0(false, false)
        }
    }
}
