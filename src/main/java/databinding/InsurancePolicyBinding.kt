package databinding

import android.view.View
import com.evbeno.insurancepolicy.R
import com.evbeno.user.ui.appbarlayout.HelloAppBarLayout

/** The views of the policy screens' host (insurance_policy): the app bar and the navigation host. */
class InsurancePolicyBinding(
    @JvmField val root: View,
    @JvmField val insurancePolicyToolbar: HelloAppBarLayout,
    @JvmField val navHostFragment: View,
) {
    val appbar: HelloAppBarLayout get() = insurancePolicyToolbar

    companion object {
        fun bind(root: View) =
            InsurancePolicyBinding(root, root.findViewById(R.id.insurancePolicyToolbar), root.findViewById(R.id.navHostFragment))
    }
}
