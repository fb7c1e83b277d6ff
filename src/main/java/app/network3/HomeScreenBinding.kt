package app.network3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbeno.home.R
import com.evbeno.user.ui.HelloRoundedButton

/** The views of the home dashboard. */
class HomeScreenBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bellRow: View,
    @JvmField val detailsButton: View,
    @JvmField val vehicleRow: View,
    @JvmField val claimRow: View,
    @JvmField val signedBadge: View,
    @JvmField val pendingBadge: View,
    @JvmField val vehicleText: TextView,
    @JvmField val plateText: TextView,
    @JvmField val policyIdText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val signButton: HelloRoundedButton
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): HomeScreenBinding {
            val v = inflater.inflate(R.layout.home_screen, parent, attach) as ConstraintLayout
            return HomeScreenBinding(v, v.findViewById(R.id.bellRow), v.findViewById(R.id.detailsButton),
                v.findViewById(R.id.vehicleRow), v.findViewById(R.id.claimRow), v.findViewById(R.id.signedBadge),
                v.findViewById(R.id.pendingBadge), v.findViewById(R.id.vehicleText), v.findViewById(R.id.plateText),
                v.findViewById(R.id.policyIdText), v.findViewById(R.id.statusText), v.findViewById(R.id.signButton))
        }
    }
}
