/*
 * Extends the drawer toggle so the app bar and the main content slide sideways together with the
 * drawer.
 */
package app.home.navigation

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.evbeno.home.R
import com.evbeno.home.ui.activity.HomeActivity
import app.network3.HomeBinding

class HomeDrawerToggle(
    val activity: HomeActivity,
    val contentHolder: HomeBinding,
    drawerLayout: DrawerLayout
) : ActionBarDrawerToggle(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

    // Shift the app bar and the content along with the sliding drawer
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)
        // The offset runs from 0 when closed to 1 when open, so a 300 px drawer at 0.5 shifts both
        // views by 150 px; moving them by the same amount keeps them aligned.
        val x = drawerView.width * slideOffset
        activity.appBar.translationX = x
        contentHolder.coordinatorLayout.translationX = x
    }
}
