package inputwatchers

import android.text.Editable
import android.text.TextWatcher
import com.evbeno.user.ui.input.HelloInput

/** Keeps the card number input's digits (16 at most) in groups of four, as printed on a card. */
class CardNumberTextWatcher(private val input: HelloInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        val grouped = text.filter { it.isDigit() }.take(16).chunked(4).joinToString(" ")
        if (grouped != text) {
            input.helloEt.setText(grouped)
            input.helloEt.setSelection(grouped.length)
        }
    }
}
