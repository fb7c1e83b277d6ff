/*
 * Handles a click on a home screen view by running the action picked by the index fixed at
 * construction. The actions are: reload the view model's remote URL, open the self-link, policy or
 * documentation screen in the app's own package, or request the call permission.
 */
package app.home

import android.Manifest.permission.CALL_PHONE
import android.content.Intent
import android.view.View
import com.google.common.util.concurrent.e_2
import com.evbeno.home.ui.fragment.HomeFragment
import kotlinx.coroutines.launch

class HomeClickListener(private val fragment: HomeFragment, private val actionIndex: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionIndex) {
            0 -> {
                val viewModel = fragment.viewModel
                e_2.m(viewModel).launch { viewModel.loadRemoteUrl() }
            }
            1 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // Only this branch takes the package name from the root view's context; the others
                // use fragmentContext.
                fragment.startActivity(intent
                    .setClassName(fragment.viewRoot.context.packageName, "com.evbeno.selflink.ui.SelfLinkActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("isSubstitutable", true))
            }
            2 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                fragment.startActivity(intent
                    .setClassName(fragment.fragmentContext?.packageName!!, "com.evbeno.insurancepolicy.ui.InsurancePolicyActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("policy_id_selected", fragment.policySelected.policyId))
            }
            3 -> {
                // This flag is all that separates index 3 from index 4, so it records which of the
                // two buttons started the same CALL_PHONE request.
                fragment.isNotificationsRequested = true
                fragment.requestPermissionLauncher.launch(CALL_PHONE)
            }
            4 -> {
                fragment.isNotificationsRequested = false
                fragment.requestPermissionLauncher.launch(CALL_PHONE)
            }
            5 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                fragment.startActivity(intent
                    .setClassName(fragment.fragmentContext?.packageName!!, "com.evbeno.documentation.ui.activity.DocumentationActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> {
                // Any index other than 0 to 5 builds the same documentation intent as index 5.
                val intent = Intent(Intent.ACTION_VIEW)
                fragment.startActivity(intent
                    .setClassName(fragment.fragmentContext?.packageName!!, "com.evbeno.documentation.ui.activity.DocumentationActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
