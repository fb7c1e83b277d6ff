package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.user.ui.HelloLoadingButton
import com.google.android.material.button.MaterialButton

/**
 * The workshop detail (contentLayout), in the order WorkshopFragment looks its views up: logo,
 * name, distance, town, street, description, the hours block (phone, divider, weekday, Saturday,
 * shifts, notes), the appointment button and the status button.
 */
class WorkshopDetailBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val logoImage: ImageView,
    @JvmField val nameText: TextView,
    @JvmField val distanceText: TextView,
    @JvmField val townText: TextView,
    @JvmField val streetText: TextView,
    @JvmField val descriptionText: TextView,
    @JvmField val hoursLayout: ConstraintLayout,
    @JvmField val phoneText: TextView,
    @JvmField val notesDivider: View,
    @JvmField val weekdayText: TextView,
    @JvmField val saturdayText: TextView,
    @JvmField val firstShiftText: TextView,
    @JvmField val secondShiftText: TextView,
    @JvmField val notesText: TextView,
    @JvmField val loadingButton: HelloLoadingButton,
    @JvmField val buttonStatus: MaterialButton
) {
    val locationButton: HelloLoadingButton get() = loadingButton
}
