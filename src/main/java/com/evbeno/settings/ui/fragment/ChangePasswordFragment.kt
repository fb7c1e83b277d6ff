/*
 * Runs the change-password form: inflating checks that five views exist and keeps four of them in
 * an InputFormBinding. setupViews then observes the view model's result, gives each password field
 * its own invalidator and wires the save button to a click listener. updateButtonState recomputes
 * from the three fields whether save is enabled and which errors are shown. It does nothing while
 * the new or confirm field is empty. A mismatch disables the button, and a match enables it only
 * when all three fields pass isValid. setupViews and updateButtonState dereference binding with
 * !!, so both must run after onCreateView.
 */
package com.evbeno.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ui.BaseFragment
import binding.InputFormBinding
import settings.ui.callbacks.ChangePasswordClickListener
import settings.ui.callbacks.ChangePasswordInvalidator
import settings.ui.callbacks.ChangePasswordResultHandler
import com.evbeno.settings.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.Password
import app.preferences.PasswordViewModel
import androidx.viewbinding.ViewBindings

class ChangePasswordFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so a screen opened again does not show the last change's result.
     */
    val viewModelLazy = viewModels<PasswordViewModel>()
    private val viewModel by viewModelLazy

    /**
     * Set in onCreateView, and null until then.
     */
    var binding: InputFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_change_password,
            container,
            false
        )
        // missingId is advanced before each lookup, so the exception names the first required view
        // that was not found.
        var missingId = R.id.input_current_password
        val currentPassword = ViewBindings.findChildViewById<Password>(view, R.id.input_current_password)
        if (currentPassword != null) {
            missingId = R.id.input_new_password
            val newPassword = ViewBindings.findChildViewById<Password>(view, R.id.input_new_password)
            if (newPassword != null) {
                missingId = R.id.input_confirm_password
                val confirmPassword = ViewBindings.findChildViewById<Password>(view, R.id.input_confirm_password)
                if (confirmPassword != null) {
                    missingId = R.id.save_password_button
                    val button = ViewBindings.findChildViewById<HelloLoadingButton>(view, R.id.save_password_button)
                    if (button != null) {
                        missingId = R.id.text_description
                        // text_description is only checked for presence and is not kept in the
                        // binding.
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.text_description) != null) {
                            val root = view as ConstraintLayout
                            binding = InputFormBinding(root, currentPassword, newPassword, confirmPassword, button)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.change_password))

        // Observed with the fragment itself as lifecycle owner, not viewLifecycleOwner.
        viewModel.result.observe(
            this,
            ChangePasswordResultHandler(this)::invoke
        )

        // Each field gets its own ChangePasswordInvalidator.
        binding!!.run {
            (currentInput as Password).setOnTextChangedListener(
                ChangePasswordInvalidator(this@ChangePasswordFragment)
            )
            (newInput as Password).setOnTextChangedListener(
                ChangePasswordInvalidator(this@ChangePasswordFragment)
            )
            (confirmInput as Password).setOnTextChangedListener(
                ChangePasswordInvalidator(this@ChangePasswordFragment)
            )
            // The same button is handed to the click listener along with the binding and the
            // fragment.
            val saveButton = button as HelloLoadingButton
            saveButton.setButtonClickListener(
                ChangePasswordClickListener(
                    saveButton,
                    this,
                    this@ChangePasswordFragment
                )
            )
        }
    }

    companion object {

        /**
         * Reads all three fields through the fragment's binding and sets both error messages and
         * the save button's enabled state.
         */
        fun updateButtonState(fragment: ChangePasswordFragment) {

            val binding = fragment.binding!!

            val newPassword = binding.newInput as Password

            // An empty new or confirm field returns early, leaving the button state and any shown
            // errors unchanged.
            if (newPassword.inputText.isEmpty()) return

            val confirm = binding.confirmInput as Password

            if (confirm.inputText.isEmpty()) return

            val isEqual = newPassword.inputText == confirm.inputText

            // Example: new "Abc123" and confirm "Abc123" take this branch, while "Abc123" against
            // "Abc124" takes the mismatch branch.
            val isCurrentValid = if (isEqual) {
                val binding1 = fragment.binding!!

                val currentValid = (binding1.currentInput as Password).isValid()
                val confirm1 = binding1.confirmInput as Password
                val new = binding1.newInput as Password

                // The current password gates the result, so a valid matching pair still leaves
                // save disabled if the current field fails isValid.
                val newValid = currentValid && new.isValid() && confirm1.isValid()

                val message = App.getInstance().getString(com.evbeno.user.R.string.password_should_contain)

                // Both fields get the password_should_contain message, each with a flag that is
                // true only when that field fails isValid.
                new.showErrorState(message, !new.isValid())
                confirm1.showErrorState(message, !confirm1.isValid())

                newValid
            } else {
                // On a mismatch both fields show password_not_match and the button is disabled
                // whatever the current password holds.
                val newMessage = fragment.getCleanString(R.string.password_not_match)
                confirm.showError(newMessage)
                newPassword.showError(newMessage)
                false
            }

            (binding.button as HelloLoadingButton).setButtonEnabled(isCurrentValid)
        }
    }

}
