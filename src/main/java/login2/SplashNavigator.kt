/*
 * Starts the splash activity by class name in a new task whenever a result arrives, whatever its
 * value, null included. It throws on !! if the fragment has no context for the package name
 * lookup.
 */
package login2

import android.content.Intent
import com.evbeno.login.ui.fragment.FirstOpenLoginFragment
import kotlin.jvm.internal.Lambda

class SplashNavigator(val loginFragment: FirstOpenLoginFragment) : Lambda<kotlin.Unit>(1), (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        loginFragment.startActivity(
            Intent(
                Intent.ACTION_VIEW
            ).setClassName(
                loginFragment.context?.packageName!!, "com.evbeno.splash.ui.activity.SplashActivity"
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
