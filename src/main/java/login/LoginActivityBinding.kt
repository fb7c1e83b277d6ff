package login

import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

/**
 * The views of the login activity's layout: its app bar (holder) and the container of the login
 * screens (target).
 */
class LoginActivityBinding(
    @JvmField val root: LinearLayout,
    @JvmField val holder: HelloAppBarLayout,
    @JvmField val target: FragmentContainerView
)
