/*
 * Keeps the name dialog's save button enabled only while the GeofenceName reports valid input,
 * checking again after every text change.
 */
package geofence.ui

import android.text.Editable
import android.text.TextWatcher
import app.ui.LayoutBindings
import com.google.android.material.button.MaterialButton
import com.evbeno.geofencing.ui.input.GeofenceName

class GeofenceNameWatcher(
    val binding: LayoutBindings,
    val fragment: GeofenceNameFragment
) : TextWatcher {

    /**
     * Left empty: only the finished text matters, so the check runs in afterTextChanged.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        val confirmButton = binding.confirmButton as MaterialButton
        // Reads the input through the fragment's binding rather than its own; GeofenceNameFragment
        // passes that same object, so both refer to the same views.
        val model = fragment.binding.content as GeofenceName
        confirmButton.isEnabled = model.isValid()
    }
}
