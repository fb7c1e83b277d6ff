package app.routes

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

// Shared click handler; kind selects which fragment the click acts on.
class RoutesClickListener(
    val kind: Int,
    val target: Fragment,
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (kind) {
            // Kind 0 needs a NavHostFragment target and any other kind needs a DialogFragment; a
            // mismatch throws ClassCastException.
            0 -> (target as NavHostFragment).navController.navigateUp()
            else -> (target as DialogFragment).dismiss()
        }
    }
}
