/*
 * Routes clicks in the login flow by kind. Kind 0 navigates from the initial login screen to the
 * login screen, 1 opens a web page in a browser from that screen, and any other kind moves from
 * the login screen to email password recovery. The fragment must match the cast for its kind, or
 * the click throws ClassCastException.
 */
package login2

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import com.evbeno.login.ui.fragment.InitLoginFragment
import com.evbeno.login.ui.fragment.InitLoginFragmentDirections
import com.evbeno.login.ui.fragment.LoginFragment
import com.evbeno.login.ui.fragment.LoginFragmentDirections
import app.ui.BaseFragment

class NavigationClickListener(val fragment: BaseFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val b = fragment as InitLoginFragment
                b.findNavController().navigate(
                    InitLoginFragmentDirections.actionLauncherBackgroundFragmentToLoginFragment()
                )
            }
            1 -> {
                val b = fragment as InitLoginFragment
                // context is null once the fragment is detached, and then no activity is started.
                b.context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://vehicle-portal.example")
                    )
                )
            }
            else -> {
                val b = fragment as LoginFragment
                b.findNavController().navigate(
                    LoginFragmentDirections.actionLoginFragmentToEmailRecoveryPasswordFragment()
                )
            }
        }
    }
}
