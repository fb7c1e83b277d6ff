/*
 * A numeric input for a card security code that is valid only at exactly three characters and
 * falls back to a default message when shown an empty error.
 */
package com.evbeno.paymentmethods.ui.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.evbeno.paymentmethods.R
import com.evbeno.user.core.App
import com.evbeno.user.ui.input.HelloInput

class CVV : HelloInput {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only the length is checked, so "12" and "1234" fail and any three characters pass.
     */
    override fun isValid() = inputText.length == 3

    override fun setupInput() {
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    override fun showError(value: String) {
        val defaultMessage = App.holder.instance().getString(R.string.h_prof_erroDrawerValorIncorreto)
        showErrorState(value.ifEmpty { defaultMessage }, true)
    }
}
