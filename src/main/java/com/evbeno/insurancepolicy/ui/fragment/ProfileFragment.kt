/*
 * Shows a profile received through navigation arguments. The insurance holder, owner and main
 * driver fill fixed ExpandedLayout sections, and each added driver gets a new ExpandedLayout
 * appended to a container. Both activity result launchers are registered as property initializers,
 * so registration happens during construction, before the fragment is started, as the Activity
 * Result API requires.
 */
package com.evbeno.insurancepolicy.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import binding.ProfileBinding
import com.evbeno.insurancepolicy.R
import com.evbeno.insurancepolicy.ui.expandedLayout.ExpandedLayout
import com.evbeno.insurancepolicy.usecase.model.Holder
import androidx.activity.result.contract.ActivityResultContracts
import app.policy.ui.ActivityResultNoOpHandler
import app.policy.ui.PermissionResultCallback
import app.policy.ui.ProfileFragmentArgs

class ProfileFragment : BaseFragment() {

    /**
     * Inflated on first access in onCreateView and kept for the fragment's lifetime, so every
     * later access returns the same views.
     */
    private val binding by lazy { ProfileBinding.inflate(layoutInflater) }
    lateinit var viewRoot: NestedScrollView
    private val args by navArgs<ProfileFragmentArgs>()

    private val launcher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this, 3)::onActivityResult)

    internal val contentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultNoOpHandler())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewRoot = binding.root
        return viewRoot
    }

    override fun setupViews() {
        titleActionBar = getCleanString(R.string.label_profile)

        with(binding) {
            with(args.profile) {
                insuranceHolderLayout.setData(insuranceHolder)
                ownerLayout.setData(owner)

                mainDriverLayout.setData(mainDriver)

                // A null list adds no rows. The index is shifted by one for the title, so the
                // first added driver shows "1" and the second shows "2".
                addedDrivers?.forEachIndexed { index, holder ->
                    context?.let { context ->
                        val layout = ExpandedLayout(context)
                        layout.tvTitle.text =
                            getString(R.string.label_aditional_driver, (index + 1).toString())
                        layout.tvName.text = holder.name
                        layout.tvDni.text = holder.dni
                        layout.tvLastName.text = holder.lastName
                        layout.tvEmail.text = holder.email
                        layout.tvPhone.text = holder.phone
                        // Rows are appended in list order after any views already in the
                        // container.
                        addedDriversContainer.addView(layout)
                    }
                }
            }
        }
    }

    // Hides the last name row when the holder has none
    private fun ExpandedLayout.setData(holder: Holder) {
        tvName.text = holder.name
        tvDni.text = holder.dni
        val lastName = holder.lastName
        if (lastName.isNotEmpty()) {
            tvLastName.text = lastName
        } else {
            llLastName.visibility = View.GONE
        }
        tvEmail.text = holder.email
        tvPhone.text = holder.phone
    }
}
