package com.evbeno.login.ui.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import app.ui.BaseFragment
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Email
import com.evbeno.user.ui.input.Password
import login2.LoginFieldWatcher
import app.geofence.viewmodel.GeofenceEditViewModel
import login.LoginBinding
import login.ResponseHolderListener
import u3.ViewFinder

class LoginFragment : BaseFragment() {
    lateinit var viewRoot: NestedScrollView
    var binding: LoginBinding? = null
    val viewModel by activityViewModels<GeofenceEditViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(-2113667067, container, false)
        var id = -2113732592
        val button = ViewFinder.find(view, id) as HelloLoadingButton?
        if (button != null) {
            id = -2113732591
            val email = ViewFinder.find(view, id) as Email?
            if (email != null) {
                id = -2113732595
                val holderView = ViewFinder.find(view, id)
                if (holderView != null) {
                    val holder = ResponseHolderListener(holderView as LinearLayout)
                    id = -2113732590
                    val text = ViewFinder.find(view, id) as TextView?
                    if (text != null) {
                        id = -2113732587
                        val password = ViewFinder.find(view, id) as Password?
                        if (password != null) {
                            val root = view as NestedScrollView
                            binding = LoginBinding(root, button, email, holder, text, password)
                            viewRoot = root
                            // The title is set on every view creation, and only after all five
                            // views were found.
                            setTitle(getCleanString(-2113535991))
                            return viewRoot
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setupViews() {

        binding!!.let { mBinding ->

            val textWatcher = LoginFieldWatcher(mBinding, this)
            mBinding.email.getHelloEt().addTextChangedListener(textWatcher)
            mBinding.password.getHelloEt().addTextChangedListener(textWatcher)

            mBinding.button.setButtonClickListener {
                viewModel.login(
                    mBinding.email.getInputText(),
                    mBinding.password.getInputText()
                )

            }

            mBinding.text.setOnClickListener {
                routeToRetryPasswordFromLogin()
            }

        }

        // LoginStateObserver reads binding on every state, so it relies on binding being set by
        // onCreateView.
        viewModel.events.observe(
            this,
            LoginStateObserver(this)
        )
    }

    /**
     * binding is not cleared here, so it keeps pointing at these views until the next onCreateView
     * replaces it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.holder.holder as LinearLayout).visibility = View.GONE
        // Hides the holder that Loading makes visible, empties both fields and resets their input
        // types.
        binding!!.let {
            it.email.setInputText("")
            it.email.setInputType(
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            )
            it.password.setInputText("")
            it.password.setInputType(
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            )
        }
    }

    /**
     * The length checks come first and && short-circuits: an empty field gives false without
     * calling isValid. Two non-empty fields still give false if either isValid fails.
     */
    fun isFormValid(): Boolean =
        (0 < binding!!.email.getInputText().length &&
                0 < binding!!.password.getInputText().length) &&
                (binding!!.email.isValid() && binding!!.password.isValid())
}
