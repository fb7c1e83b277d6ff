/*
 * Free-text input whose hint comes from a string resource and which is valid whenever the trimmed
 * text is non-empty. An empty error message is replaced with the generic required-field string.
 */
package com.evbeno.user.ui.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.evbeno.user.R

class Text : HelloInput {
  constructor(context: Context) : super(context)

  constructor(context: Context, c: AttributeSet?) : super(context, c)

  override fun setupInput() {
    initText = context.getString(R.string.label_hello_unknown)
    inputType = InputType.TYPE_CLASS_TEXT
  }

  override fun isValid() = getInputText().isNotEmpty()

  override fun showError(errorMessage: String) {
    val error = errorMessage.ifEmpty { context.getString(R.string.err_required_generic) }
    super.showErrorState(error, true)
  }
}
