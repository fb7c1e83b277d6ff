/*
 * Shows the password-recovery screen. It binds a send button, an info text and an email input,
 * then sends the typed address to the activity-scoped view model through route. Every change to
 * the email text re-runs Email.isValid() and enables or disables the button to match. Both the
 * button click and the keyboard action lead to a send. Results arrive on viewModel.events and are
 * handed to an EmailRecoveryStateHandler, with the fragment itself as lifecycle owner.
 */
package com.evbeno.login.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.BaseFragment
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Email
import login2.ButtonStateLambda
import login2.EmailRecoveryStateHandler
import app.geofence.viewmodel.GeofenceManageViewModel
import androidx.viewbinding.ViewBindings
import app.helpers.PermissionUtils
import com.evbeno.login.R
import login.EmailRecoveryBinding

class EmailRecoveryPasswordFragment : BaseFragment() {

    var binding: EmailRecoveryBinding? = null
    /**
     * activityViewModels scopes the instance to the host activity, so it outlives this fragment's
     * view and is shared with other fragments of the activity that ask for the same type.
     */
    val viewModel by activityViewModels<GeofenceManageViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Each lookup sets id first, so the exception at the end names the first child that was
        // not found. The root must be a ConstraintLayout, or the cast below fails.
        val view = inflater.inflate(R.layout.fragment_email_recovery_password, container, false)
        var id = R.id.recoverySendButton
        val button = ViewBindings.findChildViewById<HelloLoadingButton>(view, id)
        if (button != null) {
            id = R.id.recoveryInfoText
            val text = ViewBindings.findChildViewById<TextView>(view, id)
            if (text != null) {
                id = R.id.recoveryEmail
                val email = ViewBindings.findChildViewById<Email>(view, id)
                if (email != null) {
                    val root = view as ConstraintLayout
                    binding = EmailRecoveryBinding(root, button, text, email)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    override fun setupViews() {
        // The info text comes from a string resource and is rendered as HTML in legacy mode.
        setTitle(getCleanString(R.string.recovery_title))
        (binding!!.presenter as TextView).text =
            Html.fromHtml(getString(R.string.credits_and_coupons_email_recovery)
                .format(), Html.FROM_HTML_MODE_LEGACY)

        // Until the email text first changes, the button keeps the enabled state given by the
        // layout. After that it follows isValid() on every edit.
        binding!!.apply {
            (payload as Email).setOnTextChangedListener {
                (holder as HelloLoadingButton).setButtonEnabled((payload as Email).isValid())
            }
        }

        binding!!.apply {
            // The keyboard action triggers the same click as the button
            (payload as Email).setImeClickListener(ButtonStateLambda(this, 1))

            (holder as HelloLoadingButton).setButtonClickListener {
                // The button click goes straight to route; the click path itself does not re-check
                // validity.
                route()
            }
        }

        viewModel.events.observe(this, EmailRecoveryStateHandler(this))

    }

    /** Asks for the recovery e-mail of the address typed in. */
    private fun route() {
        // The raw input text is sent as typed. The keyboard is hidden afterwards, and that step is
        // skipped when view is null.
        viewModel.recoverPassword((binding!!.payload as Email).getInputText())
        view?.let { PermissionUtils.hideKeyboard(it) }
    }

}
