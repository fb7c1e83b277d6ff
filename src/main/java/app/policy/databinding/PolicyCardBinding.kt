package app.policy.databinding

import android.view.View
import android.widget.TextView
import com.evbeno.insurancepolicy.R

/** The policy's card of the summary: number, car, status, coverage with its covers button, last receipt. */
class PolicyCardBinding(
    @JvmField val card: View,
    @JvmField val plateText: TextView,
    @JvmField val brandModelText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val coverageText: TextView,
    @JvmField val detailsButton: View,
    @JvmField val firstBadge: View,
    @JvmField val secondBadge: View,
    @JvmField val extraGroup: View,
    @JvmField val extraLabel: View,
    @JvmField val extraText: TextView,
) {
    companion object {
        fun bind(v: View) = PolicyCardBinding(
            v.findViewById(R.id.policyCard), v.findViewById(R.id.policyNumber), v.findViewById(R.id.policyBrandModel),
            v.findViewById(R.id.policyStatus), v.findViewById(R.id.policyCoverage), v.findViewById(R.id.policyCoversButton),
            v.findViewById(R.id.policyFirstBadge), v.findViewById(R.id.policySecondBadge), v.findViewById(R.id.policyLastReceipt),
            v.findViewById(R.id.policyLastReceiptLabel), v.findViewById(R.id.policyLastReceiptAmount)
        )
    }
}
