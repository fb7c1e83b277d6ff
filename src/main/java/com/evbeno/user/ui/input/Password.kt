/*
 * Password input that is valid at 8 or more trimmed characters, for example abcdefgh but not abc.
 * When showError gets an empty message it falls back to the invalid-password string from the
 * application context.
 */
package com.evbeno.user.ui.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.evbeno.user.R
import com.evbeno.user.core.App

class Password : HelloInput {
  constructor(context: Context) : super(context)

  constructor(context: Context, c: AttributeSet?) : super(context, c) { }

  override fun setupInput() {
    this.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
  }

  override fun isValid() = getInputText().length >= 8

  override fun showError(errorMessage: String) {
    val error = errorMessage.ifEmpty { App.holder.context.getString(R.string.err_invalid_password) }
    super.showErrorState(error, true)
  }
}
