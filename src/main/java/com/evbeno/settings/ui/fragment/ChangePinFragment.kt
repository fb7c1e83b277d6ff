/*
 * Runs the change-PIN form. The current PIN is a Text input, and the new and confirm PINs are PIN
 * inputs, kept with the save button in an InputFormBinding after a presence check of five views.
 * Every onStart launches RunOnIoCoroutine on the view model. setupViews observes the view model's
 * result and events and gives each field its own invalidator. updateButtonState waits until both
 * new and confirm are non-empty. It then flags a mismatch, flags a current entry shorter than 2
 * characters, and only when neither applies re-checks all three fields with isValid to set the
 * button. binding must be set by onCreateView before setupViews or updateButtonState runs.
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
import settings.ui.callbacks.ChangePinClickListener
import settings.ui.callbacks.ChangePinInvalidator
import settings.ui.callbacks.ChangePinResultHandler
import settings.ui.callbacks.SettingsEventHandler
import androidx.lifecycle.viewModelScope
import com.evbeno.settings.R
import com.evbeno.user.ui.HelloLoadingButton
import com.evbeno.user.ui.input.HelloInput
import com.evbeno.user.ui.input.PIN
import com.evbeno.user.ui.input.Text
import kotlinx.coroutines.launch
import app.preferences.PinViewModel
import app.preferences.RunOnIoCoroutine
import androidx.viewbinding.ViewBindings

class ChangePinFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so each fragment instance gets its own PinViewModel.
     */
    val viewModelLazy = viewModels<PinViewModel>()
    private val viewModel by viewModelLazy

    var binding: InputFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_change_pin,
            container,
            false
        )
        // missingId is moved forward before each lookup, so the exception names the first missing
        // view.
        var missingId = R.id.input_current_pin
        val text = ViewBindings.findChildViewById<Text>(view, R.id.input_current_pin)
        if (text != null) {
            missingId = R.id.input_new_pin
            val pin = ViewBindings.findChildViewById<PIN>(view, R.id.input_new_pin)
            if (pin != null) {
                missingId = R.id.input_confirm_pin
                val confirmPin = ViewBindings.findChildViewById<PIN>(view, R.id.input_confirm_pin)
                if (confirmPin != null) {
                    missingId = R.id.save_pin_button
                    val button = ViewBindings.findChildViewById<HelloLoadingButton>(view, R.id.save_pin_button)
                    if (button != null) {
                        missingId = R.id.text_description
                        // text_description is checked for presence only and is not stored.
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.text_description) != null) {
                            val root = view as ConstraintLayout
                            binding = InputFormBinding(root, text, pin, confirmPin, button)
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

    override fun onStart() {
        super.onStart()
        val value = viewModel
        // Launched in viewModelScope, so the work is tied to the view model rather than the view,
        // and it is started again on each onStart.
        value.viewModelScope.launch { RunOnIoCoroutine(value).run() }
    }

    override fun setupViews() {
        setTitle(getCleanString(R.string.change_pin))

        viewModel.result.observe(
            this, ChangePinResultHandler(this)::invoke
        )

        // The event handler gets the fragment and the value 3, and the result handler gets only
        // the fragment.
        viewModel.events.observe(
            this,
            SettingsEventHandler(this, 3)::invoke
        )

        // Each field gets its own ChangePinInvalidator.
        binding!!.run {
            (currentInput as Text).setOnTextChangedListener(
                ChangePinInvalidator(this@ChangePinFragment)
            )
            (newInput as PIN).setOnTextChangedListener(
                ChangePinInvalidator(this@ChangePinFragment)
            )
            (confirmInput as PIN).setOnTextChangedListener(
                ChangePinInvalidator(this@ChangePinFragment)
            )

            (button as HelloLoadingButton).setButtonClickListener(
                ChangePinClickListener(
                    this@ChangePinFragment,
                    this
                )
            )
        }

    }

    companion object {

        /**
         * Uses the fragment's binding to set error messages and the save button's enabled state.
         */
        fun updateButtonState(
            fragment: ChangePinFragment
        ) {
            val binding = fragment.binding

            binding!!.run {
                var shouldProceed: Boolean
                val pin = newInput as PIN
                val pinLength = pin.inputText.length

                // With an empty new or confirm PIN the method returns early and leaves the button
                // as it was.
                if (pinLength == 0) return

                val confirm = confirmInput as PIN
                val confirmLength = confirm.inputText.length

                if (confirmLength == 0) return

                shouldProceed = confirm.inputText == pin.inputText

                // A mismatch shows pin_not_match on both PIN fields, but checking goes on to the
                // current entry.
                if (!shouldProceed) {
                    pin.showError(
                        fragment.getCleanString(
                            R.string.pin_not_match
                        )
                    )
                    confirm.showError(
                        fragment.getCleanString(
                            R.string.pin_not_match
                        )
                    )
                }

                val text = currentInput as Text

                val textLength = text.inputText.length

                // This check also runs after a mismatch, so both errors can show at once. Example:
                // current "5", new "1234", confirm "1235" gives two mismatch errors, one
                // min-length error and a disabled button.
                if (textLength < 2) {
                    text.showError(
                        fragment.getCleanString(
                            R.string.pin_min_length
                        )
                    )
                    shouldProceed = false
                }

                // Reached only when the PINs match and the current entry has at least 2
                // characters.
                if (
                    shouldProceed
                ) {
                    val binding1 = fragment.binding!!
                    val newPin = binding1.newInput as PIN
                    val confirmPin = binding1.confirmInput as PIN

                    // This replaces the match result with the three fields' own isValid checks.
                    shouldProceed = (binding1.currentInput as Text).isValid() &&
                        newPin.isValid() && confirmPin.isValid()

                    // Both PIN fields get the same flag, which is true when any of the three
                    // fields failed.
                    HelloInput.resetError(
                        newPin,
                        !shouldProceed
                    )
                    HelloInput.resetError(
                        confirmPin,
                        !shouldProceed
                    )
                }
                (button as HelloLoadingButton).setButtonEnabled(shouldProceed)
            }
        }
    }
}
