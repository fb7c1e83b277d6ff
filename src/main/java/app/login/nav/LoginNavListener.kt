/*
 * Shows or hides the login activity's app bar holder as navigation changes destination, matching
 * destinations by their numeric ids.
 */
package app.login.nav

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.evbeno.login.R
import com.evbeno.login.ui.activity.LoginActivity

class LoginNavListener(@JvmField val activity: LoginActivity): NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        nc: NavController,
        destination: NavDestination,
        bundle: Bundle?
    ) {
        when(destination.id) {
            // initial state
            -2113732600 -> {
                with( activity ){
                    binding.holder.appbarIcon.visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the holder's layout space while it is
                    // hidden on the first screen.
                    binding.holder.visibility = View.INVISIBLE
                }
            }
            // OTP state
            -2113732601 -> {
                with( activity ){
                    binding.holder.visibility = View.VISIBLE
                    // Only this destination sets the back arrow; the other two branches hide the
                    // icon view.
                    binding.holder.setIcon(R.drawable.ic_arrow_back)
                }
            }
            else ->{
                with( activity ){
                    binding.holder.appbarIcon.visibility = View.GONE
                    // Any unlisted destination shows the holder without its icon.
                    binding.holder.visibility = View.VISIBLE
                }
            }
        }
    }
}
