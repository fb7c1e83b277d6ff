package drawer

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.evbeno.home.R
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.user.ui.navigationDrawer.NavigationDrawerImpl

/** The drawer's toggle, which keeps whether the drawer is open. */
class DrawerStatus(
    private val navigationView: NavigationDrawerImpl,
    activity: HomeActivity,
    drawerLayout: DrawerLayout
) : ActionBarDrawerToggle(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
    var isOpen = false

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        isOpen = true
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        isOpen = false
    }
}
