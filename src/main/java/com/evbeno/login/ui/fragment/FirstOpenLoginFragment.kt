/*
 * Collects a new password twice and submits a password change once both entries match.
 * onCreateView binds the two password fields and the save button, and also requires a rules layout
 * that it does not keep. setupViews makes each field's text change re-run updateSubmitState, which
 * enables the button only on an exact match. The save click sends both entries to the
 * activity-scoped view model, together with loginResponse and currentPassword from the navigation
 * arguments. The view model's events go to a SplashNavigator.
 */
package com.evbeno.login.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.ui.BaseFragment
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Password
import login2.FirstOpenLoginFragmentArgs
import login2.SplashNavigator
import app.geofence.viewmodel.GeofenceListViewModel
import androidx.viewbinding.ViewBindings
import com.evbeno.login.R
import login.FirstOpenLoginBinding

class FirstOpenLoginFragment : BaseFragment() {

    var binding: FirstOpenLoginBinding? = null

    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity.
     */
    val viewModel by activityViewModels<GeofenceListViewModel>()

    /**
     * Despite its name, this holds navigation arguments, read lazily from the fragment's
     * arguments. LoginStateObserver fills in loginResponse and currentPassword when it navigates
     * here.
     */
    val otherViewModel by navArgs<FirstOpenLoginFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_first_open_login, container, false)
        var id = R.id.firstOpenPassword
        val password = ViewBindings.findChildViewById<Password>(view, id)
        if (password != null) {
            id = R.id.firstOpenPasswordConfirm
            val confirmPassword = ViewBindings.findChildViewById<Password>(view, id)
            if (confirmPassword != null) {
                id = R.id.firstOpenRules
                // The rules layout only has to exist; it is not passed to the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.firstOpenSaveButton
                    val button = ViewBindings.findChildViewById<HelloLoadingButton>(view, id)
                    if (button != null) {
                        val root = view as ConstraintLayout
                        binding = FirstOpenLoginBinding(root, password, confirmPassword, button)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        // Enables the submit button only while both password fields match
        fun updateSubmitState(firstOpenLoginFragment: FirstOpenLoginFragment) {
            // This read sits outside the try, so a null binding throws to the caller instead of
            // being treated as a mismatch.
            val currentBinding = firstOpenLoginFragment.binding!!
            // The texts are compared exactly, so case and spaces count: "abc" and "abc " leave the
            // button disabled. Any exception thrown while reading, such as a failed cast, is
            // printed and counts as false.
            val newPassword = try {
                (firstOpenLoginFragment.binding!!.presenter as Password).getInputText() ==
                        (firstOpenLoginFragment.binding!!.payload as Password).getInputText()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            (currentBinding.holder as HelloLoadingButton).setButtonEnabled(newPassword)
        }
    }

    override fun setupViews() {

        with(binding!!) {

            (presenter as Password).setOnTextChangedListener {
                updateSubmitState(this@FirstOpenLoginFragment)
            }
            (payload as Password).setOnTextChangedListener {
                updateSubmitState(this@FirstOpenLoginFragment)
            }

            (holder as HelloLoadingButton).setButtonClickListener {
                // Arguments go in a fixed order: the login response, the current password, the
                // first field and then the second. The click does not check the match again, so
                // the button's enabled state is the only gate.
                viewModel.changePassword(
                    otherViewModel.loginResponse,
                    otherViewModel.currentPassword,
                    (presenter as Password).getInputText(),
                    (payload as Password).getInputText()
                )
            }
        }

        // The fragment itself is the lifecycle owner for this observation.
        viewModel.events.observe(this, SplashNavigator(this))
    }

}
