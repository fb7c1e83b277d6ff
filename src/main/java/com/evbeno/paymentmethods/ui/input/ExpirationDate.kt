/*
 * An expiry-date input with a phone-style keypad and an ExpirationDateTextWatcher on its inner
 * edit text. It is valid when the raw text matches ValidationPatterns.expirationDateRegex, and an
 * empty error string falls back to the expiry-date message.
 */
package com.evbeno.paymentmethods.ui.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.evbeno.paymentmethods.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.input.HelloInput
import helpers.ValidationPatterns
import inputwatchers.ExpirationDateTextWatcher

class ExpirationDate : HelloInput {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Unlike the card number, the text is matched as typed with no whitespace removal, so any
     * spaces must be allowed by the regex itself.
     */
    override fun isValid() = ValidationPatterns.expirationDateRegex.matches(inputText)

    override fun setupInput() {
        inputType = InputType.TYPE_CLASS_PHONE
        // The watcher gets no reference to this view, unlike the card-number watcher.
        helloEt.addTextChangedListener(ExpirationDateTextWatcher())
    }

    override fun showError(value: String) {
        val defaultMessage = App.holder.instance().getString(R.string.h_paymentMethods_erroCreditCardExpireDateIncorreto)
        showErrorState(value.ifEmpty { defaultMessage }, true)
    }
}
