/*
 * Hosts the metrics area of the app. A bottom navigation bar swaps fragments in frameLayout, while
 * a side drawer holding a MainMenuFragment starts other activities by index or opens a log-out
 * dialog. onCreate attaches the presenter, restores customer, auth and the current fragment from a
 * saved bundle, loads data and forwards a launch extra to another screen. It then builds the
 * toolbar and menu and calls navigateTo with the stored position. navigateTo is also called from
 * the drawer menu listener, the dashboard's map click and product switching, and it keeps
 * currentPosition, the enabled bottom items and currentFragment in step.
 */
package com.evbeno.user.module.metrics.main.activity.main.view

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import base.BaseActivity
import base.BaseActivity2
import base.BaseFragment
import carlocation.CarLocationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.evbeno.user.R
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.model.Auth
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.data.network.module.customer.model.CustomerResponse
import com.evbeno.user.module.common.mechanical_workshop.activity.view.MechanicalWorkShopActivity
import com.evbeno.user.module.services.main.activity.services.view.ServicesActivity
import com.evbeno.user.module.user.connectivity.activity.connectivity.view.ConnectivityActivity
import com.evbeno.user.module.user.notifications.activity.notifications.view.NotificationsActivity
import com.evbeno.user.module.user.partners.activity.partners.view.PartnersActivity
import com.evbeno.user.module.user.profile.activity.profile.view.ProfileActivity
import com.evbeno.user.module.user.settings.activity.view.SettingsActivity
import com.evbeno.user.module.user.velmetix.activity.view.VelmeTixActivity
import com.evbeno.user.ui.dashboard.CardCarLocation
import com.evbeno.user.ui.navigation.view.NavigationDrawerImpl
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import com.mikhaellopez.circularimageview.CircularImageView
import common.BottomNavigationListener
import common.getStored
import dashboard.DashboardFragment
import dialog.LogOutDialog
import image.ImageUtils
import interactor.MainInteractor
import java.util.ArrayList
import mainview.DrawerToggleListener
import mainview.LogOutListener
import mainview.MainView
import mainview.NavigationCallback
import maintenance.MaintenanceFragment
import menu.MainMenuFragment
import preferences.PreferenceHelper
import presentation.MainPresenter
import routes.RoutesFragment
import statistics.StatisticsProfileFragment
import utils.ContractUtils
import utils.UiUtils

class MainActivity : BaseActivity2(), MainView {

    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * Created on first use rather than at construction, because the preference helper takes the
     * activity as its context; the first access is attachView in onCreate.
     */
    private val presenterLazy = lazy {
        MainPresenter(MainInteractor(PreferenceHelper(this, "EVBENO_PREF"), ApiHelperImpl()))
    }
    private val presenter: MainPresenter by presenterLazy

    /**
     * Views are looked up lazily so findViewById runs only after setContentView in onCreate;
     * reading any of these properties earlier would find nothing.
     */
    private val bottomNavigationLazy = lazy { findViewById<BottomNavigationView>(R.id.bottomNavigationView) }
    private val bottomNavigationView: BottomNavigationView by bottomNavigationLazy

    private val appBarLayoutLazy = lazy { findViewById<InsuranceCustomAppBarLayout>(R.id.appBarLayout) }
    private val appBarLayout: InsuranceCustomAppBarLayout by appBarLayoutLazy

    private val contentScreenLazy = lazy { findViewById<CoordinatorLayout>(R.id.contentScreen) }

    private val drawerLayoutLazy = lazy { findViewById<DrawerLayout>(R.id.drawerLayout) }
    private val drawerLayout: DrawerLayout by drawerLayoutLazy

    private val navigationDrawerLazy = lazy { findViewById<NavigationDrawerImpl>(R.id.navigationView) }
    private val navigationDrawer: NavigationDrawerImpl by navigationDrawerLazy

    /**
     * Holds the exit confirmation shown by the first back press; a second back press while it is
     * still visible finishes the activity.
     */
    private var snackbar: Snackbar? = null

    /**
     * Drawer menu fragment, rebuilt each time setupMainMenu runs; its binding supplies the profile
     * photo view that picked images are loaded into.
     */
    private var mainMenuFragment: MainMenuFragment? = null

    /**
     * Fragment last placed in frameLayout by navigateTo; it is saved and restored through the
     * fragment manager, and it receives unhandled activity results and permission results with
     * request code 3.
     */
    private var currentFragment: BaseFragment? = null

    /**
     * Set by the menu fragment's onRestrictedMode callback and read only by the drawer index
     * branches of navigateTo.
     */
    private var isRestrictedMode: Boolean = false

    /**
     * Kept so that a rebuilt menu can remove the previous drawer listener before adding a new one.
     */
    private var drawerToggleListener: DrawerToggleListener? = null

    /**
     * Starts at the dashboard item, so a fresh launch opens the dashboard; after recreation it
     * holds the id restored from the bundle.
     */
    private var currentPosition = R.id.mnuDashboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_metrics_activity)
        presenter.attachView(this)

        // Restoration happens only when customer info was saved; a bundle without it leaves the
        // fields at their defaults, so the dashboard is shown.
        savedInstanceState?.let {
            // restore variables here
            val customerInfoExists = !savedInstanceState.getString("customerInfo").isNullOrEmpty()
            if (customerInfoExists) {
                App.instance.customer = gson.fromJson(savedInstanceState.getString("customerInfo"), CustomerResponse::class.java)
                currentPosition = savedInstanceState.getInt("currentPosition")
                App.instance.preferenceHelper.save(gson.fromJson(savedInstanceState.getString("auth"), Auth::class.java))
                // Uses the same key that onSaveInstanceState passes to putFragment.
                currentFragment = supportFragmentManager.getFragment(savedInstanceState, "currentFragment") as BaseFragment
            }
        }
        presenter.loadData()
        // Launch extras are acted on only for a fresh start, so recreating the activity does not
        // reopen the target screen. A contract extra takes precedence over a notification extra.
        if (savedInstanceState == null) intent.extras?.let {
            if (it.containsKey("contract")) {
                // The presenter's view was attached above as this activity, so the cast yields
                // this same instance.
                val act = presenter.view as MainActivity?
                act?.let {
                    // parseContract returns a pair whose first element becomes the extra key and
                    // whose second becomes its value for the insurance main screen.
                    val entryPoint = ContractUtils
                            .parseContract(intent.extras!!.getString("contract")!!)
                    val intent = Intent(act, com.evbeno.user.module.insurance.main.activity.main.view.MainActivity::class.java)
                    intent.putExtra(entryPoint.first, entryPoint.second)
                    act.startActivity(intent)
                }

            } else if (it.containsKey("notification")) {
                val act = presenter.view as MainActivity?
                act?.let {
                    val intent = Intent(act, NotificationsActivity::class.java)
                    act.startActivity(intent)
                }
            }
        }

        // The home button enabled here opens the drawer through onOptionsItemSelected.
        setSupportActionBar(appBarLayout.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // The menu and drawer listener are set up before navigateTo, which checks the drawer state
        // at its end.
        setupMainMenu()
        bottomNavigationView.setOnNavigationItemSelectedListener(BottomNavigationListener(this))
        navigateTo(currentPosition)

    }

    override fun hideLoading() {

    }

    fun navigateTo(position: Int) {
        // Only ids outside the drawer indices 0 to 6 update currentPosition and the bar's
        // selection. The listener is removed while selectedItemId is set so the programmatic
        // selection does not dispatch back through it, and a fresh one is attached afterwards.
        // Example: a map click on the dashboard passes mnuCarLocation, which differs from
        // mnuDashboard, so the bar moves its highlight to Car Location.
        if (currentPosition != position && position !in 0..6) {
            currentPosition = position
            bottomNavigationView.setOnNavigationItemSelectedListener(null)
            bottomNavigationView.selectedItemId = position
            bottomNavigationView.setOnNavigationItemSelectedListener(BottomNavigationListener(this))
        }
        when (position) {
            R.id.mnuDashboard -> {
                val customer = App.instance.customer
                // With a name, the title is ¡ + hello + ", " + name + !; without one, it is hello
                // followed by a fixed Spanish question.
                val title : String = if (customer.name != null)  "¡" + getString(R.string.hello) + ", " + App.instance.customer.name + "!" else "" + getString(R.string.hello) +", " + "Cómo estás?"
                // Each bottom item branch re-enables all five items and then disables the one now
                // showing, so the active tab cannot be selected again.
                enableAllMenuItems()
                bottomNavigationView.menu.findItem(R.id.mnuDashboard).isEnabled = false
                // The map click callback re-enters navigateTo with the car location id, switching
                // tabs from inside the dashboard.
                currentFragment = DashboardFragment.newInstance(title, object: CardCarLocation.OnMapClickListener {
                    override fun onMapClick() {
                        navigateTo(R.id.mnuCarLocation)
                    }
                })
            }
            R.id.mnuMaintenance -> {
                enableAllMenuItems()
                bottomNavigationView.menu.findItem(R.id.mnuMaintenance).isEnabled = false
                val title = getString(R.string.bottom_menu_maintenance)
                val fragment = MaintenanceFragment()
                fragment.title = title
                if (fragment.isViewCreated) {
                    fragment.showTitle(title)
                }
                currentFragment = fragment
            }
            R.id.mnuRoutes -> {
                enableAllMenuItems()
                bottomNavigationView.menu.findItem(R.id.mnuRoutes).isEnabled = false
                val title = getString(R.string.bottom_menu_routes)
                val fragment = RoutesFragment()
                fragment.title = title
                if (fragment.isViewCreated) {
                    fragment.showTitle(title)
                }
                currentFragment = fragment
            }
            R.id.mnuStatisticsProfile -> {
                enableAllMenuItems()
                bottomNavigationView.menu.findItem(R.id.mnuStatisticsProfile).isEnabled = false
                val title = getString(R.string.bottom_menu_statistics_profile)
                val fragment = StatisticsProfileFragment()
                fragment.title = title
                if (fragment.isViewCreated) {
                    fragment.showTitle(title)
                }
                currentFragment = fragment
            }
            R.id.mnuCarLocation -> {
                enableAllMenuItems()
                val title = getString(R.string.bottom_menu_location)
                bottomNavigationView.menu.findItem(R.id.mnuCarLocation).isEnabled = false
                val fragment = CarLocationFragment()
                fragment.title = title
                if (fragment.isViewCreated) {
                    fragment.showTitle(title)
                }
                currentFragment = fragment
            }
            // Drawer entries start another activity or show a dialog and leave currentFragment and
            // currentPosition unchanged.
            0 -> {
                val intent = Intent(this, ProfileActivity::class.java).putExtra("profileId", 0)
                startActivity(intent)
            }
            // In restricted mode the drawer has one entry fewer, so each index from 1 on maps to
            // the next destination: 1 opens Services instead of VelmeTix, 5 logs out instead of
            // opening Settings, and 6 does nothing.
            1 -> {
                val activityToStart = if (!isRestrictedMode) VelmeTixActivity::class.java else ServicesActivity::class.java
                startActivity(Intent(this, activityToStart))
            }
            2 -> {
                val activityToStart = if (!isRestrictedMode) ServicesActivity::class.java else ConnectivityActivity::class.java
                startActivity(Intent(this, activityToStart))
            }
            3 -> {
                val activityToStart = if (!isRestrictedMode) ConnectivityActivity::class.java else PartnersActivity::class.java
                startActivity(Intent(this, activityToStart))
            }
            4 -> {
                val activityToStart = if (!isRestrictedMode) PartnersActivity::class.java else SettingsActivity::class.java
                startActivity(Intent(this, activityToStart))
            }
            5 ->
                if (isRestrictedMode) {
                    LogOutDialog.newInstance(LogOutListener(this)).show(supportFragmentManager, "LogOut")
                } else startActivity(Intent(this, SettingsActivity::class.java))
            6 -> if (!isRestrictedMode) LogOutDialog.newInstance(LogOutListener(this)).show(supportFragmentManager, "LogOut")
        }

        // commitNow applies the replacement synchronously, so the fragment is in frameLayout
        // before this method returns.
        currentFragment?.let {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.frameLayout, it)
            fragmentTransaction.commitNow()
        }

        // Closing the drawer last means that a selection made from the drawer also dismisses it.
        if (navigationDrawer.isDrawerOpened()) {
            drawerLayout.closeDrawers()
        }
    }

    /**
     * Lists every bottom item by id; a new bottom item must be added here too, or it stays
     * disabled after being visited once.
     */
    private fun enableAllMenuItems() {
        bottomNavigationView.menu.findItem(R.id.mnuCarLocation).isEnabled = true
        bottomNavigationView.menu.findItem(R.id.mnuDashboard).isEnabled = true
        bottomNavigationView.menu.findItem(R.id.mnuStatisticsProfile).isEnabled = true
        bottomNavigationView.menu.findItem(R.id.mnuRoutes).isEnabled = true
        bottomNavigationView.menu.findItem(R.id.mnuMaintenance).isEnabled = true
    }

    /**
     * Each time the drawer closes, the menu fragment is switched to mode 2, while setupMainMenu
     * creates it in mode 0.
     */
    fun onDrawerStateChanged(isOpen: Boolean) {
        if (!isOpen) {
            mainMenuFragment?.updateMode(2)
        }
    }

    /**
     * Can run again from onProductSwitch, so each call builds a new menu fragment, replaces the
     * old one in flMainMenu and swaps the drawer listener rather than stacking another.
     */
    private fun setupMainMenu() {
        this.mainMenuFragment = MainMenuFragment().apply {
            mode = 0
            listener = object : MainMenuFragment.Listener {
                override fun onRestrictedMode() {
                    isRestrictedMode = true
                }

                override fun onItemSelected(position: Int) {
                    navigateTo(position)
                }

                override fun onProfileClick() {
                    val intent = Intent(this@MainActivity, ProfileActivity::class.java).putExtra("profileId", 0)
                    this@MainActivity.startActivity(intent)
                }

                // The product choice follows the stored Auth. A blackbox holder reloads data and
                // rebuilds this screen on the dashboard. An insurance-only holder moves to the
                // workshop screen and this activity finishes. Anyone else gets an error toast.
                override fun onProductSwitch() {
                    if (App.getStored(Auth::class.java).isBlackboxHolder) {
                        this@MainActivity.presenter.loadData()
                        drawerLayout.closeDrawers()
                        setupMainMenu()
                        navigateTo(R.id.mnuDashboard)
                    }
                    else if (!App.getStored(Auth::class.java).isBlackboxHolder && App.getStored(Auth::class.java).isInsuranceHolder) {
                        val intent =
                            Intent(this@MainActivity, MechanicalWorkShopActivity::class.java)
                        this@MainActivity.startActivity(intent)
                        this@MainActivity.finish()
                    }
                    else {
                        Toast.makeText(this@MainActivity, "Error datos. Pongase en contacto con atención al cliente", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onCloseClick() {
                }

            }
        }

        // commit is asynchronous, so the menu fragment may not be attached yet when the drawer is
        // set up below.
        supportFragmentManager.beginTransaction()
                .replace(R.id.flMainMenu, this.mainMenuFragment!!, "")
                .commit()

        navigationDrawer.setup(this, drawerLayout, NavigationCallback(this))

        // A scrim color of 0 is fully transparent, so the content behind the open drawer is not
        // dimmed.
        drawerLayout.setScrimColor(0)
        drawerToggleListener?.let { drawerLayout.removeDrawerListener(it) }
        drawerToggleListener = DrawerToggleListener(this, drawerLayout)
        drawerLayout.addDrawerListener(drawerToggleListener!!)
    }

    override fun showError(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Request 2071 carries picked images for the profile photo, 2700 is ignored, and any other
     * code goes to the current fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2071 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A single pick arrives in data.data and is checked first; a multiple pick
                    // arrives in clipData.
                    if (data!!.data != null) {
                        val uri = data.data!!
                        val path = ImageUtils.getPath(this, uri)
                        if (!path.isNullOrEmpty()) {
                            ImageUtils.loadImage(path, this, mainMenuFragment?.binding!!.ivProfilePhoto as CircularImageView)
                        }
                    } else if (data.clipData != null) {
                        val mClipData: ClipData = data.clipData!!
                        val mArrayUri: ArrayList<Uri> = ArrayList()
                        // Each picked uri is resolved to a file path through the MediaStore DATA
                        // column and loaded into the same profile view. Example: three picks add
                        // three uris and log Selected Images3.
                        for (i in 0 until mClipData.itemCount) {
                            val item = mClipData.getItemAt(i)
                            val uri: Uri = item.uri
                            mArrayUri.add(uri)
                            val projection = arrayOf(MediaStore.Images.Media.DATA)
                            val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
                            val hasRow = cursor!!.moveToFirst()
                            val columnIndex: Int = cursor.getColumnIndex(projection[0])
                            // A path is read only when the cursor has a row and the column exists;
                            // otherwise nothing is loaded for that uri.
                            val picturePath = if (hasRow && columnIndex >= 0) cursor.getString(columnIndex) else null

                            if (!picturePath.isNullOrEmpty())
                                ImageUtils.loadImage(picturePath, this, mainMenuFragment?.binding!!.ivProfilePhoto as CircularImageView)

                            // The cursor is closed inside the loop, so each query's cursor is
                            // released before the next one is opened.
                            cursor.close()
                        }
                        Log.v("LOG_TAG", "Selected Images" + mArrayUri.size)
                    }
                }
            }
            2700 -> {
                // no action for this request
            }
            else -> {
                currentFragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Back first closes an open drawer. Otherwise exiting takes two presses: the first shows a
     * confirmation snackbar, and the second, while that snackbar is still shown, finishes the
     * activity.
     */
    override fun onBackPressed() {
        if (navigationDrawer.isDrawerOpened()) {
            drawerLayout.closeDrawers()
        } else {
            if (snackbar != null && snackbar!!.isShown) {
                finish()
            } else {
                snackbar = UiUtils.showSnackbar(this,
                        findViewById<CoordinatorLayout>(R.id.contentScreen),
                        getString(R.string.exit_app_confirmation_message))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                drawerLayout.openDrawer(navigationDrawer, true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Writes the keys that onCreate reads: customerInfo, whose presence gates restoration, plus
     * currentPosition, auth and the current fragment reference. currentFragment must be non-null
     * here; navigateTo in onCreate assigns it when currentPosition is one of the five bottom ids.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d("MainActivity", "Check -> onSaveInstanceState")
        outState.putBoolean("restore", true)
        outState.putString("customerInfo", App.instance.customer.toJson())
        outState.putInt("currentPosition", currentPosition)
        outState.putString("auth", App.instance.preferenceHelper.get(Auth::class.java).toJson())
        supportFragmentManager.putFragment(outState, "currentFragment", currentFragment!!)
    }

    /**
     * Detaching before super lets the presenter drop its view reference while the activity is torn
     * down.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Code 2 goes to the presenter, code 3 goes to the current fragment, and any other code is
     * only logged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            2 -> presenter.onPermissionsResult(this, BaseActivity.TAG, permissions, grantResults)

            3 -> {
                currentFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

            else -> {
                Log.d(BaseActivity.TAG, "Other permissions requested")
            }
        }
    }
}
