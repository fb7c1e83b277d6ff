/*
 * Email input: setupInput asks for an email keyboard without suggestions, and isValid checks the
 * trimmed text against the platform email-address pattern. showError falls back to the
 * invalid-email string when given an empty message, which onFocusChanged passes on blur for
 * non-empty invalid text.
 */
package com.evbeno.user.ui.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import com.evbeno.user.R
import com.evbeno.user.core.App

class Email : HelloInput {
  constructor(context: Context) : super(context)

  constructor(context: Context, c: AttributeSet?) : super(context, c)

  override fun setupInput() {
    inputType =
      InputType.TYPE_CLASS_TEXT or
        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
  }

  override fun isValid() = Patterns.EMAIL_ADDRESS.matcher(getInputText()).matches()

  override fun showError(errorMessage: String) {
    val error =
      errorMessage.ifEmpty {
        App.holder.context.getString(
          R.string.err_invalid_email
        )
      }
    super.showErrorState(error, true)
  }
}
