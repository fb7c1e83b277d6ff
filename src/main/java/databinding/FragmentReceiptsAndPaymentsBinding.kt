package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbeno.insurancepolicy.R
import com.google.android.material.tabs.TabLayout

/** The views of the receipts (fragment_receipts_and_payments): total, spinner, empty notice, years and the receipts' list. */
class FragmentReceiptsAndPaymentsBinding(
    @JvmField val root: View,
    @JvmField val totalText: TextView,
    @JvmField val loadingSpinner: View,
    @JvmField val receiptsContainer: View,
    @JvmField val yearTabs: TabLayout,
    @JvmField val receiptsList: RecyclerView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentReceiptsAndPaymentsBinding {
            val root = inflater.inflate(R.layout.fragment_receipts_and_payments, parent, attach)
            return FragmentReceiptsAndPaymentsBinding(root, root.findViewById(R.id.receiptsTotal), root.findViewById(R.id.receiptsLoading),
                root.findViewById(R.id.receiptsEmpty), root.findViewById(R.id.receiptsYears), root.findViewById(R.id.receiptsRecycler))
        }
    }
}
