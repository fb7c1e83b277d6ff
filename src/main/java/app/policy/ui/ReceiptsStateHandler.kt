package app.policy.ui

import app.insurance.load.ItemsLoadRunner
import com.google.common.util.concurrent.e_2
import com.evbeno.insurancepolicy.ui.fragment.MyReceiptsFragment
import kotlinx.coroutines.launch
import policy.data.ReceiptsResult
import policy.data.ReceiptsSuccess

internal class ReceiptsStateHandler(private val fragment: MyReceiptsFragment) : (ReceiptsResult) -> Unit {
    override fun invoke(state: ReceiptsResult) {
        when (state) {
            ReceiptsResult.EmptyState -> this.fragment.updateSectionVisibility(5)
            ReceiptsResult.ErrorState -> this.fragment.updateSectionVisibility(6)
            is ReceiptsSuccess -> {
                val receiptsDS = state.receiptsDS
                // loaded is true only when nPayments equals "Flex"; the same string is also shown
                // as the total text.
                this.fragment.loaded = receiptsDS.nPayments == "Flex";
                this.fragment.binding!!.totalText.text = receiptsDS.nPayments
                // A success with no payments shows the same section as EmptyState.
                if (receiptsDS.payments.isEmpty())
                    this.fragment.updateSectionVisibility(5);
                else {
                    val myReceiptsViewModel = this.fragment.viewModel;
                    val receipts = receiptsDS.payments.toList();
                    // Loading runs in a coroutine, and section 3 is shown right away without
                    // waiting for it.
                    e_2.m(myReceiptsViewModel).launch(block = ItemsLoadRunner(receipts, myReceiptsViewModel))
                    this.fragment.updateSectionVisibility(3)
                }
            }
        }
    }
}
