/*
 * Handles a password recovery request's error and the route back to login. An error body is
 * decoded as UTF-8 into target, cast as a Ref.ObjectRef<String>. navigateToLogin instead casts
 * target to a fragment or an activity depending on type, so one instance only suits the role its
 * target fits.
 */
package recovery.callback

import android.content.Context
import android.content.Intent
import com.evbeno.recoverypassword.ui.activity.RecoveryPasswordActivity
import com.evbeno.recoverypassword.ui.fragment.RecoveryPasswordFragment
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import navigation.NavigationCallback
import requests.ErrorListener
import v1.ApiResponse
import java.nio.charset.Charset

class RecoveryCallback(
    val type: Int,
    val target: Any
) : ErrorListener,
    NavigationCallback {
    override fun onErrorResponse(error: VolleyError?) {
        // Errors without a network response or body leave target unchanged.
        if(error?.networkResponse?.data!=null){
            val jsonError = String(error.networkResponse.data, Charset.forName("UTF-8"))
            (target as Ref.ObjectRef<String>).element = jsonError
        }
    }

    /**
     * Successful responses are ignored.
     */
    override fun onResponse(response: ApiResponse) {}

    override fun navigateToLogin() {
        // Type 2 holds the activity, every other type the fragment
        when (type != 2){
            true ->{
                // context!! throws when the fragment is not attached.
                val fragmentContext: Context = (target as RecoveryPasswordFragment).context!!
                val login= Intent(Intent.ACTION_VIEW).setClassName(fragmentContext.packageName,"com.evbeno.login.ui.activity.LoginActivity")
                // The login activity is started by class name with CLEAR_TOP and NEW_TASK, then
                // finishAffinity closes this affinity's activities so that back does not return to
                // recovery.
                target.startActivity(login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                target.requireActivity().finishAffinity()
            } else -> {
                val activity = target as RecoveryPasswordActivity
                val loginIntent = Intent(Intent.ACTION_VIEW).setClassName(activity.packageName,"com.evbeno.login.ui.activity.LoginActivity")
                activity.startActivity(loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                activity.finishAffinity()
                }
            }
    }

}
