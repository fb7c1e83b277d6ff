package app.consent

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * One listener for two owners, chosen by type. 0 refreshes the signature submit button; any other
 * value treats owner as a Chip. An owner that does not match its type throws ClassCastException.
 */
class CheckedChangeListener(
    private val owner: Any,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(type) {
            0 -> { (owner as SignatureFragment).updateSubmitState() }
            else -> {
                with(owner as Chip) {
                    val internalListener = i0
                    if (internalListener != null) {
                        val checkableGroup = (internalListener as n7.d_2).b as U5.a_2
                        val changed = if (isChecked) {
                            checkableGroup.a(this)
                        } else {
                            checkableGroup.e(this, checkableGroup.e)
                        }
                        if (changed) checkableGroup.d()
                    }
                    P?.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }
}
