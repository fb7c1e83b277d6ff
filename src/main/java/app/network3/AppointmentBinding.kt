package app.network3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.home.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/** The views of the appointment (notice) screen. */
class AppointmentBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val image: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val bodyText: TextView,
    @JvmField val hintText: TextView,
    @JvmField val captionText: TextView,
    @JvmField val primaryButton: MaterialButton,
    @JvmField val appointmentButton: MaterialButton,
    @JvmField val firstCard: MaterialCardView,
    @JvmField val secondCard: MaterialCardView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): AppointmentBinding {
            val v = inflater.inflate(R.layout.home_appointment, parent, attach) as ConstraintLayout
            return AppointmentBinding(v, v.findViewById(R.id.appointmentImage), v.findViewById(R.id.appointmentTitle),
                v.findViewById(R.id.appointmentBody), v.findViewById(R.id.appointmentHint), v.findViewById(R.id.appointmentCaption),
                v.findViewById(R.id.appointmentPrimary), v.findViewById(R.id.appointmentRequest),
                v.findViewById(R.id.appointmentFirstCard), v.findViewById(R.id.appointmentSecondCard))
        }
    }
}
