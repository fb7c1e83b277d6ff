package app.network3

import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.evbeno.home.R
import com.evbeno.home.ui.appbarlayout.HomeAppBarLayout
import com.evbeno.user.ui.navigationDrawer.NavigationDrawerImpl
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The views of the home activity: the drawer, its menu, the content with the app bar and the FAB. */
class HomeBinding(
    @JvmField val root: DrawerLayout,
    @JvmField val navigationDrawer: NavigationDrawerImpl,
    @JvmField val coordinatorLayout: CoordinatorLayout,
    @JvmField val appBar: HomeAppBarLayout,
    @JvmField val fabOpen: FloatingActionButton
) {
    val drawerLayout get() = root
    val homeDrawerLayout get() = root
    val navigationView get() = navigationDrawer

    companion object {
        fun inflate(inflater: LayoutInflater): HomeBinding {
            val root = inflater.inflate(R.layout.activity_home, null, false) as DrawerLayout
            return HomeBinding(root, root.findViewById(R.id.navigationDrawer), root.findViewById(R.id.coordinatorLayout),
                root.findViewById(R.id.appBar), root.findViewById(R.id.fabOpen))
        }
    }
}
