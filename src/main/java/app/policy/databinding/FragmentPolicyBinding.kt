package app.policy.databinding

import android.view.View
import android.widget.LinearLayout
import com.evbeno.insurancepolicy.R

/** The summary's actions: the block (loading), and its rows: profile (actions), documents (error), receipts (content). */
class FragmentPolicyBinding(
    @JvmField val loading: View,
    @JvmField val actions: LinearLayout,
    @JvmField val error: View,
    @JvmField val content: LinearLayout,
) {
    companion object {
        fun bind(v: View) = FragmentPolicyBinding(
            v.findViewById(R.id.policyActions), v.findViewById(R.id.policyProfileRow),
            v.findViewById(R.id.policyDocumentsRow), v.findViewById(R.id.policyReceiptsRow)
        )
    }
}
