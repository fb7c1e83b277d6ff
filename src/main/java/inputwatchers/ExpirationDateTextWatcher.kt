package inputwatchers

import android.text.Editable
import android.text.TextWatcher

/** Keeps an expiry date as MM/YY: the slash goes in after the month's two digits. */
class ExpirationDateTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        val digits = text.filter { it.isDigit() }.take(4)
        val formatted = if (digits.length > 2) digits.take(2) + "/" + digits.drop(2) else digits
        if (formatted != text) s.replace(0, s.length, formatted)
    }
}
