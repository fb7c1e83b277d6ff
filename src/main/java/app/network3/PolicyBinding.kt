package app.network3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evbeno.home.R
import com.evbeno.user.ui.HelloRoundedButton

/** The views of one row of the policy selector. */
class PolicyBinding(
    @JvmField val root: LinearLayout,
    @JvmField val vehicleText: TextView,
    @JvmField val plateNumberText: TextView,
    @JvmField val policyIdText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val awaitingSignatureIndicator: View,
    @JvmField val activeIndicator: View,
    @JvmField val actionButton: HelloRoundedButton
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): PolicyBinding =
            bind(inflater.inflate(R.layout.home_policy_row, parent, attach))

        fun bind(view: View): PolicyBinding {
            val root = view as LinearLayout
            return PolicyBinding(root, root.findViewById(R.id.policyVehicle), root.findViewById(R.id.policyPlate),
                root.findViewById(R.id.policyNumberText), root.findViewById(R.id.policyStatus),
                root.findViewById(R.id.policyAwaitingSignature), root.findViewById(R.id.policyActive),
                root.findViewById(R.id.policyChoose))
        }
    }
}
