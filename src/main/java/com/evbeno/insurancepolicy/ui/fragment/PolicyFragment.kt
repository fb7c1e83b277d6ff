/*
 * Shows the coverage of one policy. It inflates its view binding, works out which policy to show,
 * wires observers on a view model it shares with the host activity, and then asks that view model
 * to load the policy by id. The observers are attached before the load call so that results posted
 * by the load reach them.
 */
package com.evbeno.insurancepolicy.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.BaseFragment
import binding.PolicyActionsBinding
import com.evbeno.insurancepolicy.R
import app.policy.ui.IgnoreStringHandler
import app.policy.ui.PolicyResponseBinder
import app.insurance.load.PolicyViewModel

class PolicyFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so other fragments of that activity see the same policy and
     * error data.
     */
    private val viewModel: PolicyViewModel by activityViewModels()
    internal var binding: PolicyActionsBinding? = null

    private var policyId: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PolicyActionsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        binding = null
        super.onDestroyView()
    }

    override fun setupViews() {
        titleActionBar = getString(R.string.label_policy_coverage)

        // Without arguments, fall back to the policy selected in the app or close the screen
        policyId = arguments?.getLong("policy_id_selected") ?: if (app.hasPolicyHomeSelected()) {
            app.getPolicyHomeSelected().policyId
        } else {
            // The fallback runs only when there is no arguments bundle, because a bundle without
            // the key gives 0. When the activity finishes here, 0 is still used for the load
            // below.
            activity?.finish()
            0L
        }

        // Observers
        viewModel.policy.observe(viewLifecycleOwner, PolicyResponseBinder(this))
        viewModel.error.observe(this, IgnoreStringHandler)

        // Loader Policy API
        viewModel.loadPolicy(policyId.toString())
    }
}
