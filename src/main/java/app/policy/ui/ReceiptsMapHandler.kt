/*
 * Shows receipts grouped by year key. On the first call, while the tab bar is empty, it creates
 * one tab per key in the map's iteration order. On every call it replaces its previous tab
 * listener with one bound to the new map, then builds a fresh adapter filled with the receipts of
 * the selected tab's year.
 */
package app.policy.ui

import policy.data.PaymentDS
import android.view.View
import app.ui.documents.PaymentAdapter
import com.evbeno.insurancepolicy.ui.fragment.MyReceiptsFragment

internal class ReceiptsMapHandler(private val fragment: MyReceiptsFragment) : (Map<Int, List<PaymentDS>>) -> Unit {
    /**
     * Kept so the previous listener can be removed first; without it, each new map would add
     * another listener.
     */
    private var tabListener: ReceiptsTabSelectedListener? = null
    override fun invoke(map: Map<Int, List<PaymentDS>>) {
        val binding = this.fragment.binding!!;
        val yearTabs = binding.yearTabs;
        if (yearTabs.getTabCount() == 0) {
            val years = map.keys.iterator();
            while (years.hasNext()) {
                val year = years.next();
                val tab = yearTabs.newTab();
                tab.setText(year.toString())
                yearTabs.addTab(tab);
            }
        }
        yearTabs.visibility = View.VISIBLE;
        this.tabListener?.let { yearTabs.removeOnTabSelectedListener(it) }
        val listener = ReceiptsTabSelectedListener(map, this.fragment);
        this.tabListener = listener
        yearTabs.addOnTabSelectedListener(listener);
        // The selected year's receipts fill the list, matching the selected tab (the first year if none).
        if (!map.keys.isEmpty()) {
            // The selected position picks the key at the same index in iteration order. With keys
            // 10 and 20 and position 1, the list shows key 20. Position -1 (nothing selected)
            // falls back to the first key.
            val firstYear = map.keys.elementAtOrElse(yearTabs.getSelectedTabPosition()) { map.keys.first() };
            val receipts = map.getValue(firstYear);
            // The adapter takes the fragment's loaded flag, which ReceiptsStateHandler sets from
            // the result.
            this.fragment.receiptsAdapter = PaymentAdapter(this.fragment.loaded, receipts, this.fragment);
            this.fragment.binding!!.receiptsList.adapter = this.fragment.receiptsAdapter;
            this.fragment.binding!!.receiptsList.visibility = View.VISIBLE;
        }
    }
}
