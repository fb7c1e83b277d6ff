/*
 * Swaps the receipts list to the selected tab's year, matching tab position to key position in the
 * map's iteration order. A missing or empty year shows the empty container. Otherwise the shared
 * adapter gets the new list and is told to redraw.
 */
package app.policy.ui

import policy.data.PaymentDS
import com.google.android.material.tabs.TabLayout
import com.evbeno.insurancepolicy.ui.fragment.MyReceiptsFragment

internal class ReceiptsTabSelectedListener(private val receiptsByYear: Map<Int, List<PaymentDS>>, private val fragment: MyReceiptsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = if (tab != null) tab.position else -1;
        val year = this.receiptsByYear.keys.elementAt(position);
        val receipts = this.receiptsByYear.get(year);
        val binding = this.fragment.binding!!;
        val receiptsContainer = binding.receiptsContainer;
        // The visibility codes 0 and 8 are View.VISIBLE and View.GONE. The container shows only
        // when the year has no receipts, and the list shows only when it has some.
        val visibility = if (receipts == null || receipts.isEmpty()) 0 else 8;
        receiptsContainer.visibility = visibility;
        binding.receiptsList.visibility = if (receipts == null || receipts.isEmpty()) 8 else 0;
        if (receipts != null && !receipts.isEmpty()) {
            // This reuses the adapter ReceiptsMapHandler created, so that adapter must exist
            // before any tab is selected.
            val adapter = this.fragment.receiptsAdapter;
            adapter.payments = receipts;
            adapter.notifyDataSetChanged();
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
