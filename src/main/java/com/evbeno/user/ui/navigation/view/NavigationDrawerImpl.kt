/*
 * Extends NavigationView with a drawer toggle. setupDrawerToggle hands this view to a lazily built
 * presenter, creates an inner DrawerToggle for the given DrawerLayout and passes it to the layout.
 * It then sets the toggle's d value and description from the layout's current state. After that,
 * the toggle's b and c callbacks record the state in opened and then notify the
 * DrawerToggleListener, and isDrawerOpened reads opened back, so setupDrawerToggle must run first.
 */
package com.evbeno.user.ui.navigation.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.evbeno.user.data.network.ApiHelperImpl
import com.evbeno.user.R
import kd.PreferenceHelper
import qd.ActivityComponent
import rr.NavigationPresenter
import rr.NavigationPresenterImpl
import qr.NavigationRepository
import sr.NavigationContract

/**
 * Class to manage all the NavigationDrawer behaviour.
 * @see NavigationView, NavigationContract
 */
class NavigationDrawerImpl : NavigationView, NavigationContract {
    
    var drawerToggle: DrawerToggle? = null
    var onDrawerToggleChangeListener: DrawerToggleListener? = null
    /**
     * Built on first access, which the shown code makes in setupDrawerToggle; the result is cast
     * to ActivityComponent there, so the implementation must also be one or the cast throws.
     */
    private val presenter: NavigationPresenter by lazy {
        val prefs = PreferenceHelper(context, "EVBENO_PREF")
        val evbeNoCloudApi = ApiHelperImpl()
        NavigationPresenterImpl(NavigationRepository(prefs, evbeNoCloudApi))
    }

    /**
     * NavigationDrawerImpl constructor.
     * @param context
     */
    constructor(context: Context) : super(context)

    /**
     * NavigationDrawerImpl constructor.
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Method to prepare and show the navigation drawer.
     * @param activity
     * @see DrawerLayout.DrawerListener, androidx.appcompat.app.ActionBarDrawerToggle.
     */
    fun setupDrawerToggle(activity: Activity, drawerLayout: DrawerLayout, listener: DrawerToggleListener) {
        (presenter as ActivityComponent).setView(this)
        onDrawerToggleChangeListener = listener
        // Each call creates a new toggle and replaces both the stored toggle and the listener.
        drawerToggle = DrawerToggle(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.a(drawerToggle!!)

        // Sync the toggle indicator with the current drawer state
        val toggle = drawerToggle!!
        val toggleLayout = toggle.b
        // A null result from e goes to the 0f branch, as does a false result from n; the
        // description choice below uses the same test.
        if (toggleLayout.e(8388611)?.let { toggleLayout.n(it) } == true) {
            toggle.d(1f)
        } else {
            toggle.d(0f)
        }

        if (toggle.e) {
            val slider: DrawerArrowDrawable = toggle.c
            val descriptionRes = if (toggleLayout.e(8388611)?.let { toggleLayout.n(it) } == true) toggle.g else toggle.f
            // h is set right after logging, so the warning appears at most once per toggle.
            if (!toggle.h && !toggle.a.c()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);")
                toggle.h = true
            }
            toggle.a.a(slider, descriptionRes)
        }
    }

    /**
     * Is drawer opened?
     */
    fun isDrawerOpened(): Boolean {
        // Throws NullPointerException before setupDrawerToggle has run. After that it reports only
        // what b and c last recorded, so it reads false until the first callback, even if the
        // drawer was already open at setup.
        return drawerToggle?.opened!!
    }

    /**
     * ActionBarDrawerToggle Implementation.
     */
    inner class DrawerToggle(activity: Activity, layout: DrawerLayout, openDescriptionRes: Int, closeDescriptionRes: Int) : ActionBarDrawerToggle(activity, layout, openDescriptionRes, closeDescriptionRes) {
        var opened: Boolean = false

        /**
         * opened is updated before the listener runs, so a listener that calls isDrawerOpened sees
         * the new state.
         */
        override fun b(view: View) {
            d(1.0f)
            if (e) {
                a.f(g)
            }
            opened = true
            // The drawer view is expected to be a NavigationContract
            view as NavigationContract
            // Reached only if the cast above succeeds; a drawer view that isn't a
            // NavigationContract throws ClassCastException, and the listener is then skipped.
            onDrawerToggleChangeListener?.onDrawerOpened()
        }

        override fun c(view: View) {
            d(0.0f)
            if (e) {
                a.f(f)
            }
            opened = false
            // The drawer view is expected to be a NavigationContract
            view as NavigationContract
            // As in b, the listener runs only after the cast and after opened is cleared.
            onDrawerToggleChangeListener?.onDrawerClosed()

        }
    }

    interface DrawerToggleListener {
        fun onDrawerOpened()
        fun onDrawerClosed()
    }


}
