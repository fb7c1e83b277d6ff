package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.geofencing.R
import com.evbeno.map.view.HelloMap

/**
 * The views of the geofence map (fragment_geofence): the map, the shape choice with the circle's
 * radius, the drawing's buttons (undo, clear, delete points, save), the stored geofence's edit, update
 * and delete buttons, the hints shown per mode and the message that fades out.
 */
class FragmentGeofenceBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val map: HelloMap,
    @JvmField val hintLayout: View,
    @JvmField val shapeRadioGroup: RadioGroup,
    @JvmField val circleRadioButton: RadioButton,
    @JvmField val polygonRadioButton: RadioButton,
    @JvmField val typeButton: View,
    @JvmField val radiusButton: View,
    @JvmField val radiusLabel: View,
    @JvmField val radiusSwitch: CompoundButton,
    @JvmField val radiusSeekBar: SeekBar,
    @JvmField val radiusText: TextView,
    @JvmField val editModeLayout: View,
    @JvmField val undoButton: View,
    @JvmField val clearButton: View,
    @JvmField val deleteMarkersFab: View,
    @JvmField val saveFab: View,
    @JvmField val updateButton: View,
    @JvmField val deleteButton: View,
    @JvmField val settingsButton: View,
    @JvmField val scanButton: View,
    @JvmField val nextButton: View,
    @JvmField val nameInput: View,
    @JvmField val messageLayout: LinearLayout,
    @JvmField val messageText: TextView
) {
    /** The map, under the name the location job reads it by. */
    val mapView: HelloMap get() = map

    /** The save button, under the names the drawing steps read it by; update is the other one. */
    val saveButton: View get() = saveFab
    val primaryButton: View get() = saveFab
    val secondaryButton: View get() = updateButton

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentGeofenceBinding {
            val root = inflater.inflate(R.layout.fragment_geofence, parent, attach)
            return FragmentGeofenceBinding(
                root as ConstraintLayout, root.findViewById(R.id.geofenceMap), root.findViewById(R.id.geofenceHint),
                root.findViewById(R.id.geofenceShapeGroup), root.findViewById(R.id.geofenceCircleRadio),
                root.findViewById(R.id.geofencePolygonRadio), root.findViewById(R.id.geofenceTypeLayout),
                root.findViewById(R.id.geofenceRadiusLayout), root.findViewById(R.id.geofenceRadiusLabel),
                root.findViewById(R.id.geofenceRadiusSwitch), root.findViewById(R.id.geofenceRadiusSeekBar),
                root.findViewById(R.id.geofenceRadiusText), root.findViewById(R.id.geofenceEditLayout),
                root.findViewById(R.id.geofenceUndoButton), root.findViewById(R.id.geofenceClearButton),
                root.findViewById(R.id.geofenceDeleteMarkersButton), root.findViewById(R.id.geofenceSaveButton),
                root.findViewById(R.id.geofenceUpdateButton), root.findViewById(R.id.geofenceDeleteButton),
                root.findViewById(R.id.geofenceEditButton), root.findViewById(R.id.geofenceHintButton),
                root.findViewById(R.id.geofenceNextLabel), root.findViewById(R.id.geofenceNameLabel),
                root.findViewById(R.id.geofenceMessageLayout), root.findViewById(R.id.geofenceMessageText)
            )
        }
    }
}
