/*
 * On every check change, checked or not, sets the radio button's text color from a fixed color
 * resource, resolved through the supplied context, then calls updateText.
 */
package ui.radiobutton.listeners

import android.content.Context
import android.widget.CompoundButton
import com.evbeno.user.ui.radiobutton.HelloRadioButton

class RadioButtonCheckListener(
    private val radioButton: HelloRadioButton,
    private val context: Context
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val defaultValue = HelloRadioButton.DEFAULT_VALUE
        radioButton.setTextColor(context.resources.getColor(2131034924))
        radioButton.updateText()
    }
}
