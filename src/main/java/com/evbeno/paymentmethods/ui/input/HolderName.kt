/*
 * A plain-text cardholder-name input that accepts any non-empty text and shows the owner-name
 * message when given an empty error.
 */
package com.evbeno.paymentmethods.ui.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.evbeno.paymentmethods.R
import com.evbeno.user.ui.input.HelloInput

class HolderName : HelloInput {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Any character counts, so a name made only of spaces still passes.
     */
    override fun isValid() = inputText.isNotEmpty()

    override fun setupInput() {
        inputType = InputType.TYPE_CLASS_TEXT
    }

    override fun showError(value: String) {
        // Reads the string through the view's own context, while the other card inputs go through
        // App.holder.
        val defaultMessage = context.getString(R.string.h_paymentMethods_erroOwnerCreditCardIncorreto)
        showErrorState(value.ifEmpty { defaultMessage }, true)
    }
}
