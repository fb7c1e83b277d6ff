package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The views of the routes screen's activity (activity_routes). */
class ActivityRoutesBinding(
    val root: ConstraintLayout,
    val navContainer: FragmentContainerView,
    val fab: FloatingActionButton,
    val appBar: HelloAppBarLayout,
)
