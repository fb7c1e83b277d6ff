/*
 * Handles item selection for both the side drawer and the bottom navigation bar, with kind
 * choosing which. With kind 0, target is the HomeBinding and view is the HomeActivity: the drawer
 * closes first, then the item either opens another activity in the same package by explicit class
 * name or shows a cancellation confirmation dialog. With any other kind, target is the
 * HomeFragmentContainer and view is the BottomNavigationView: claims and home start coroutines,
 * other items navigate through the container's nav controller, and the selected item is then
 * disabled. Returning true marks the item as selected.
 */
package app.home.navigation

import android.content.Intent
import android.view.KeyEvent
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.evbeno.home.R
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.home.ui.fragment.HomeFragmentContainer
import com.evbeno.home.ui.fragment.StartupNavigationCoroutine
import app.consent.InfoDialog
import app.consent.InfoTwoButtonDialogFragment
import app.consent.OneButton
import app.consent.TwoButton
import app.home.ContainerSetupCoroutine
import app.network3.HomeBinding
import kotlinx.coroutines.launch

/**
 * Handle drawer and bottom navigation item selection
 */
class MenuItemSelectListener(
    val target: Any,
    val view: KeyEvent.Callback,
    val kind: Int,
) : NavigationView.OnNavigationItemSelectedListener, NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {

        if (kind == 0) {

            val binding = target as HomeBinding
            val activity = view as HomeActivity

            // This runs before the item check, so an unknown item that returns false still closes
            // the drawer.
            binding.drawerLayout.closeDrawer(activity.binding!!.navigationDrawer, true)

            when (menuItem.itemId) {
                // Each launch names an explicit class within this app's package; if no such
                // activity is declared, startActivity throws ActivityNotFoundException.
                R.id.action_item_wins -> activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW
                    ).setClassName(
                        activity.packageName,
                        "com.evbeno.${"velmetix"}.ui.activity.${"VelmeTixActivity"}"
                    )
                )
                R.id.action_item_cancellation -> {
                    val infoDialog = InfoDialog(
                        img = R.drawable.ic_caution_24,
                        title = activity.getString(R.string.txt_cancel_plan_title),
                        body = "",
                    )
                    // The confirm button delegates to ActivityClickCallback, while the cancel
                    // button has no click handler.
                    activity.showDialog(
                        InfoTwoButtonDialogFragment.newInstance(
                            infoDialog,
                            TwoButton(
                                OneButton(
                                    name = activity.getLocalizedString(R.string.txt_cancel_plan_confirm),
                                    onClick = ActivityClickCallback(activity),
                                ),
                                OneButton(
                                    name = activity.getLocalizedString(R.string.txt_cancel),
                                    onClick = null,
                                )
                            )
                        )
                    )
                }
                R.id.action_item_settings -> activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW
                    ).setClassName(
                        activity.packageName,
                        "com.evbeno.${"settings"}.ui.activity.${"SettingsActivity"}"
                    )
                )
                R.id.action_item_contact -> activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW
                    ).setClassName(
                        activity.packageName,
                        "com.evbeno.${"contacts"}.ui.${"ContactsActivity"}"
                    )
                )
                R.id.action_item_info -> activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW
                    ).setClassName(
                        activity.packageName,
                        "com.evbeno.${"info"}.ui.${"InfoActivity"}"
                    )
                )
                else -> {
                    // Drawer items not listed here report false, so the item is not shown as
                    // selected.
                    return false
                }
            }
        } else {
            val container = target as HomeFragmentContainer
            val footer = view as BottomNavigationView

            // Claims and home launch setup work, in the container's lifecycle scope, which cancels
            // it when that lifecycle is destroyed; the other items open their destinations.
            when (menuItem.itemId) {
                R.id.action_item_claims -> container.lifecycleScope.launch {
                    ContainerSetupCoroutine(
                        container
                    )()
                }
                R.id.action_item_home -> container.lifecycleScope.launch {
                    StartupNavigationCoroutine(
                        container
                    )()
                }
                else -> NavigationUI.onNavDestinationSelected(menuItem, container.containerNavController)
            }

            // Enable all menu items, then disable the selected one
            footer.menu.apply {
                // Re-enabling every item before disabling the chosen one leaves only that item
                // disabled; with four items and the third picked, items one, two and four end up
                // enabled. This also runs when onNavDestinationSelected could not navigate,
                // because its result is ignored.
                repeat(size()) {
                    getItem(it).isEnabled = true
                }
            }
            menuItem.isEnabled = false
        }

        // Continue Selection
        return true
    }
}
