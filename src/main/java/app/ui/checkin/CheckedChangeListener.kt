/*
 * Passes each checked-state change of the dialog's checkbox to the fragment's checkBoxCallback.
 */
package app.ui.checkin

import android.widget.CompoundButton

class CheckedChangeListener(private val owner: CheckInFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        owner.checkBoxCallback.invoke(isChecked)
    }
}
