package app.ui.input

import android.text.Editable
import android.text.TextWatcher
import com.evbeno.user.ui.input.HelloInput

/** Runs onTextChanged after each change of the field's text. */
class LogicTextWatcher(private val onTextChanged: () -> Unit, private val input: HelloInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = onTextChanged()
}
