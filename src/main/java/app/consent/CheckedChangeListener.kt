package app.consent

import android.widget.CompoundButton

/**
 * type 0 refreshes the signature submit button; an owner that does not match its type throws
 * ClassCastException.
 */
class CheckedChangeListener(
    private val owner: Any,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(type) {
            0 -> { (owner as SignatureFragment).updateSubmitState() }
        }
    }
}
