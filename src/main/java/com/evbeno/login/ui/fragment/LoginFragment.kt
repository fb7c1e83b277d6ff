/*
 * Runs the email-and-password login form. onCreateView binds the button, both inputs, the error
 * block and the forgot-password text; once all of them are found it sets the title and keeps the
 * root in viewRoot. setupViews shares one LoginFieldWatcher between both inputs, sends the
 * credentials to the activity-scoped view model on click and passes its events to
 * LoginStateObserver. That observer shows the error block or leaves the screen. onDestroyView
 * hides the error block and clears both inputs, resetting their input types, so a recreated view
 * starts empty.
 */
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
import androidx.viewbinding.ViewBindings
import com.evbeno.login.R
import login.LoginErrorBinding
import login2.NavigationClickListener

class LoginFragment : BaseFragment() {
    /**
     * Assigned only on the success path of onCreateView, so reading it after a failed inflation
     * throws.
     */
    lateinit var viewRoot: NestedScrollView
    var binding: LoginBinding? = null
    val viewModel by activityViewModels<GeofenceEditViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        var id = R.id.loginButton
        val button = ViewBindings.findChildViewById<HelloLoadingButton>(view, id)
        if (button != null) {
            id = R.id.loginEmail
            val email = ViewBindings.findChildViewById<Email>(view, id)
            if (email != null) {
                id = R.id.loginError
                // The error block is an included layout. It is found as a plain View and wrapped
                // in its own LoginErrorBinding, so its LinearLayout is reached through
                // holder.holder.
                val holderView = ViewBindings.findChildViewById<View>(view, id)
                if (holderView != null) {
                    val holder = LoginErrorBinding(holderView as LinearLayout)
                    id = R.id.loginForgotPassword
                    val text = ViewBindings.findChildViewById<TextView>(view, id)
                    if (text != null) {
                        id = R.id.loginPassword
                        val password = ViewBindings.findChildViewById<Password>(view, id)
                        if (password != null) {
                            val root = view as NestedScrollView
                            binding = LoginBinding(root, button, email, holder, text, password)
                            viewRoot = root
                            // The title is set only after every lookup has passed.
                            setTitle(getCleanString(R.string.login_title))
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
            mBinding.email.helloEt.addTextChangedListener(textWatcher)
            mBinding.password.helloEt.addTextChangedListener(textWatcher)

            mBinding.button.setButtonClickListener {
                // The raw texts are sent as typed. The click itself does not call isFormValid.
                viewModel.login(
                    mBinding.email.getInputText(),
                    mBinding.password.getInputText()
                )

            }

            mBinding.text.setOnClickListener {
                routeToRetryPasswordFromLogin()
            }

        }

        // viewLifecycleOwner ties delivery to the view's lifecycle, so states stop reaching the
        // observer once the view is destroyed.
        viewModel.events.observe(
            viewLifecycleOwner,
            LoginStateObserver(this)
        )
    }

    /**
     * binding is kept after the view is destroyed, so these resets act on the same view objects.
     * Email gets the text class with the email-address and no-suggestions flags. Password gets the
     * password variation flag alone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.holder.holder as LinearLayout).visibility = View.GONE
        binding!!.let {
            it.email.setInputText("")
            it.email.inputType = (
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            )
            it.password.setInputText("")
            it.password.inputType = (
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            )
        }
    }

    /**
     * The integer selects a different target from the ones used on the init screen.
     */
    private fun routeToRetryPasswordFromLogin() = NavigationClickListener(this, 2).onClick(view)

    /**
     * True only when both inputs are non-empty and both pass their own isValid. A valid email with
     * an empty password returns false before either isValid is called, because && stops at the
     * first false.
     */
    fun isFormValid(): Boolean =
        (0 < binding!!.email.getInputText().length &&
                0 < binding!!.password.getInputText().length) &&
                (binding!!.email.isValid() && binding!!.password.isValid())
}
