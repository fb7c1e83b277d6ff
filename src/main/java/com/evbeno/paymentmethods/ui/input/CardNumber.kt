/*
 * A card-number input that uses a phone-style keypad, attaches CardNumberTextWatcher to the inner
 * edit text and passes it this view. Validity comes from ValidationPatterns.cardNumberRegex
 * matching the text with whitespace removed, and an empty error string falls back to the
 * card-number message.
 */
package com.evbeno.paymentmethods.ui.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.evbeno.paymentmethods.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.input.HelloInput
import app.helpers.TextUtils2
import helpers.ValidationPatterns
import inputwatchers.CardNumberTextWatcher

internal class CardNumber : HelloInput {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun isValid(): Boolean {
        // Whitespace is stripped before matching, so "4111 1111" is tested as "41111111" and the
        // spaces the user types never cause a failure.
        val cardNumber = ValidationPatterns.cardNumberRegex.matches(TextUtils2.removeWhitespace(inputText))
        return cardNumber
    }

    override fun setupInput() {
        // A phone-class keypad shows digits and a few dial symbols rather than a full keyboard.
        inputType = InputType.TYPE_CLASS_PHONE
        helloEt.addTextChangedListener(CardNumberTextWatcher(this))
    }

    override fun showError(value: String) {
        val defaultMessage = App.holder.instance().getString(R.string.h_paymentMethods_erroCreditCardNumberIncorreto)
        showErrorState(value.ifEmpty { defaultMessage }, true)
    }

    private companion object
}
