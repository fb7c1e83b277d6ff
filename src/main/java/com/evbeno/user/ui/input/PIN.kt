/*
 * Four-digit PIN input: setupInput sets the hint 1234 and a numeric password type. configureInput
 * reapplies that type with a 4-character limit after the base setup, and isValid needs exactly 4
 * trimmed characters.
 */
package com.evbeno.user.ui.input

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import com.evbeno.user.R

class PIN : HelloInput {
  constructor(context: Context) : super(context)

  constructor(context: Context, c: AttributeSet?) : super(context, c) { }

  override fun setupInput() {
    initText = "1234"
    inputType =
      InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
  }

  override fun isValid() = getInputText().length == 4

  override fun configureInput() {
    helloEt.apply {
      inputType = this@PIN.inputType
      // Assigning filters replaces the whole array, so any LengthFilter taken from maxLength is
      // dropped in favour of 4.
      filters = arrayOf(
        InputFilter.LengthFilter(4)
      )
    }
  }

  override fun showError(errorMessage: String) {
    val error = errorMessage.ifEmpty { context.getString(R.string.err_invalid_pin) }
    super.showErrorState(error, true)
  }
}
