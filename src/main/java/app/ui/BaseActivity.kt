package app.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.consent.BaseDialogFragment
import com.evbeno.user.R
import com.evbeno.user.core.App

abstract class BaseActivity : AppCompatActivity() {
    val app: App = App.get()
    lateinit var navHostFragment: NavHostFragment
    private var exitPending = false

    /**
     * Final so every activity wraps its base context in the saved language before attaching, and
     * resources resolve in that locale.
     */
    final override fun attachBaseContext(newBase: Context) {
        app.localeManager
            .applySavedLanguage(newBase)
            .also { super.attachBaseContext(it) }
    }

    fun navigateBack() {
        if (::navHostFragment.isInitialized) {
            // Labels must match the navigation graph labels exactly; a null destination falls to
            // the else branch.
            val currentDestination = navHostFragment.navController.currentDestination?.label
            // if the current destination is the home fragment, we need to handle it differently
            when (currentDestination) {
                "homeFragment" -> {
                    // handle double tap to exit
                    if (exitPending) {
                        // if exitPending is true, exit the app
                        exitPending = false
                        finish()  // Exit the app
                    } else {
                        // print a toast to inform the user to press back again
                        val toast = Toast.makeText(this, getString(R.string.press_back_to_exit), Toast.LENGTH_LONG)
                        toast.show()
                        // The flag is cleared on exit, or once the toast has gone.
                        exitPending = true
                        window.decorView.postDelayed({ exitPending = false }, 3500)
                    }
                    return
                }
                // if the current destination is the policy selector, we do not need to navigate back
                "policySelector" -> {
                    // Back is ignored here, so the policy selector cannot be left by pressing
                    // back.
                    return
                }

                else -> {
                    // go back in the navigation stack, or leave when there is nothing to go back to
                    if (navHostFragment.childFragmentManager.backStackEntryCount > 0)
                        navHostFragment.navController.popBackStack()
                    else
                        finish()
                }

            }
        } else {
            // Without a nav host, a single remaining fragment means the last screen, so the
            // activity finishes.
            if (supportFragmentManager.fragments.size == 1)
                finish()
            else
                supportFragmentManager.fragments.let {
                    if (it.isNotEmpty())
                        it.last().let { fragment ->
                            supportFragmentManager.beginTransaction()
                                .remove(fragment)
                                .commit()
                        }
                    else finish()
                }
        }
    }

    override fun onBackPressed() {
        navigateBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            Log.e(this.javaClass.simpleName, "onOptionsItemSelected")
            // Returning true consumes the toolbar home press after handling it as back.
            navigateBack();true
        }
        else super.onOptionsItemSelected(item)
    }

    /**
     * The content view is set by now: the screen sets up its app bar and views.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupActivity()
    }

    open fun setupActivity() = setupViews()

    open fun setupViews() {}

    open fun showError(error: String) {}

    /**
     * Final so content always refreshes on start; subclasses hook in through refreshContent.
     */
    final override fun onStart() {
        super.onStart()
        refreshContent()
    }

    fun getLocalizedString(id: Int): String = resources.getString(id)

    fun showDialog(dialogToShow: BaseDialogFragment) {
        val ft = supportFragmentManager
        dialogToShow.show(ft, dialogToShow.javaClass.simpleName)
    }

    /**
     * Updates all data when shown
     */
    open fun refreshContent() {}

    open fun setToolbarTitle(title: String) {}
}
