/*
 * Lets the user pick one of the policies passed in the fragment arguments, or moves straight on
 * when exactly one is given. onCreateView builds the binding, hides the activity's app bar and
 * reads the policy list in an SDK-dependent way. setupViews either selects the single policy or
 * shows all of them in a list. selectPolicy stores the choice, copies the matching vehicle's flags
 * into auth, saves it and navigates to the home container. When there is no customer info it logs
 * out instead.
 */
package com.evbeno.home.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.home.ActivityResultHandler
import app.home.PermissionResultHandler
import app.home.PolicyBundles
import app.home.ResultHandlerLambda
import app.home.list.PolicyAdapter
import app.home.listeners.ActionClickListener
import app.network3.PolicySelectorBinding
import app.ui.BaseFragment
import com.evbeno.home.R
import com.evbeno.home.ui.activity.HomeActivity
import com.evbeno.user.base.model.response.PolicyHomeResponse
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.anim.RecyclerItemAnimator

class PolicySelector : BaseFragment() {

    /**
     * Null when the fragment has no arguments or no list under the key, in which case setupViews
     * shows no list.
     */
    private var policies: ArrayList<PolicyHomeResponse>? = null

    internal lateinit var viewRoot: LinearLayout
    private var binding: PolicySelectorBinding? = null

    /**
     * Both launchers are property initialisers, so they are registered before the fragment is
     * created, as registerForActivityResult requires.
     */
    internal val selectionLauncher = registerForActivityResult(RequestPermission(), PermissionResultHandler(2, this))
    internal val resultLauncher = registerForActivityResult(StartActivityForResult(), ActivityResultHandler(2))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.home_policy_selector, container, false)

        // Looks up a required child of the inflated layout, failing the way generated view bindings do.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val newPolicyLayout = requireChild<LinearLayout>(R.id.new_policy_layout)
        val policiesList = requireChild<RecyclerView>(R.id.policies_list)
        val root = view as LinearLayout
        binding = PolicySelectorBinding(root, newPolicyLayout, policiesList)

        viewRoot = root

        (baseActivity as HomeActivity).appBar.visibility = View.GONE
        // Above API 33 PolicyBundles reads the list. On exactly 33, BundleCompat reads it as
        // PolicyHomeResponse under the "policies" key, and below 33 the untyped getter is used.
        // With no arguments every branch gives null.
        policies = if (Build.VERSION.SDK_INT > 33) {
            arguments?.let { PolicyBundles.policiesFrom(it) }
        } else if (Build.VERSION.SDK_INT == 33) {
            arguments?.let { BundleCompat.getParcelableArrayList(it, "policies", PolicyHomeResponse::class.java) }
        } else {
            arguments?.getParcelableArrayList("policies")
        }

        return viewRoot
    }

    override fun setupViews() {
        policies?.let {
            // A single policy is selected at once, and the return also skips the click listener
            // below. An empty list still gets an adapter, just with no rows.
            if (it.size == 1) {
                selectPolicy(it.first())
                return
            }
            val adapter = PolicyAdapter(it, ResultHandlerLambda(this, 1))
            with(binding!!.target as RecyclerView) {
                this.adapter = adapter
                setHasFixedSize(true)
                itemAnimator = RecyclerItemAnimator()
                this.adapter!!.notifyDataSetChanged()
            }

        }

        (binding!!.counter as LinearLayout).setOnClickListener(ActionClickListener(this, 3))
    }

    /**
     * Needs app.auth to be non-null whenever customerInfo is set, or the !! throws. Example:
     * vehicles with plates A and B and a policy for B set auth.scope to B and copy B's blackbox
     * and insurance flags. When vehicles is null, auth keeps its fields. Either way auth is saved
     * before navigating with the policy as argument.
     */
    internal fun selectPolicy(policy: PolicyHomeResponse) {
        if (app.customerInfo != null) {
            app.policyHomeSelected = policy
            val auth = app.auth!!
            val vehicles = app.requireCustomerInfo().vehicles
            if (vehicles != null) {
                // Unless exactly one vehicle has the policy's plate number, the vehicle fields are
                // left unchanged.
                val currentVehicle = vehicles.singleOrNull {
                    it.plateNumber == policy.plateNumber
                }
                if (currentVehicle != null) {
                    auth.scope = currentVehicle.plateNumber
                    auth.isBlackboxHolder = currentVehicle.isBlackboxHolder
                    auth.isInsuranceHolder = currentVehicle.isInsuranceHolder
                    auth.blackboxReady = currentVehicle.blackboxReady
                }
            }
            app.storage.saveUser(auth)

            findNavController().navigate(PolicyDirections.ToHomeFragmentContainerAction(policy))
        } else {
            // Without customer info no selection is stored and no navigation happens; the user is
            // logged out instead.
            app.logout()
        }
    }

}
