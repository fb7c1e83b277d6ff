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
import login.AuthResponseListener
import u3.ViewFinder

class FirstOpenLoginFragment : BaseFragment() {

    var binding: AuthResponseListener? = null

    val viewModel by activityViewModels<GeofenceListViewModel>()

    val otherViewModel by navArgs<FirstOpenLoginFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(-2113667072, container, false)
        var id = -2113732599
        val password = ViewFinder.find(view, id) as Password?
        if (password != null) {
            id = -2113732598
            val confirmPassword = ViewFinder.find(view, id) as Password?
            if (confirmPassword != null) {
                id = -2113732596
                // This LinearLayout only has to exist; it is not kept in the binding.
                if ((ViewFinder.find(view, id) as LinearLayout?) != null) {
                    id = -2113732585
                    val button = ViewFinder.find(view, id) as HelloLoadingButton?
                    if (button != null) {
                        val root = view as ConstraintLayout
                        binding = AuthResponseListener(root, password, confirmPassword, button)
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
            // Any exception while reading either field counts as a mismatch and disables the
            // button. Two empty fields compare equal, so they enable it.
            val currentBinding = firstOpenLoginFragment.binding!!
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
                // The old password comes from the navigation arguments; the two new entries are
                // passed as typed, presenter first and payload second.
                viewModel.changePassword(
                    otherViewModel.oldPassword,
                    (presenter as Password).getInputText(),
                    (payload as Password).getInputText()
                )
            }
        }

        // Events come from the activity-scoped GeofenceListViewModel and are handled by
        // SplashNavigator with this fragment.
        viewModel.events.observe(this, SplashNavigator(this))
    }

}
