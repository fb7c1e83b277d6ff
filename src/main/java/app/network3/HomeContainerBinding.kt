package app.network3

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The views of the home container: the bottom navigation (counter) and the tabs' host (target). */
class HomeContainerBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val counter: BottomNavigationView,
    @JvmField val target: FragmentContainerView
)
