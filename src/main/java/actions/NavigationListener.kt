package actions

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ui.BaseActivity

/**
 * Follows the self-link screens: the QR scanner ("qrFragment") is full screen with its own back
 * button, so the app bar hides there and shows on the others.
 */
class NavigationListener(private val activity: BaseActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.label == "qrFragment") activity.supportActionBar?.hide() else activity.supportActionBar?.show()
    }
}
