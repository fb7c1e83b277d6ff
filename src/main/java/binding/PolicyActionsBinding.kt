package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.policy.databinding.FragmentPolicyBinding
import app.policy.databinding.PolicyCardBinding
import com.evbeno.insurancepolicy.R

/** The views of the policy summary (fragment_policy): the policy's card, its actions and the loading and error placeholders. */
class PolicyActionsBinding(
    @JvmField val root: View,
    @JvmField val content: PolicyCardBinding,
    @JvmField val actions: FragmentPolicyBinding,
    @JvmField val loading: View,
    @JvmField val error: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): PolicyActionsBinding {
            val root = inflater.inflate(R.layout.fragment_policy, parent, attach)
            return PolicyActionsBinding(root, PolicyCardBinding.bind(root), FragmentPolicyBinding.bind(root),
                root.findViewById(R.id.policyLoading), root.findViewById(R.id.policyError))
        }
    }
}
