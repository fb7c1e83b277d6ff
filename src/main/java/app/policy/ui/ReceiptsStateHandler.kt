/*
 * Turns a receipts result into screen state through MyReceiptsFragment.updateSectionVisibility.
 * The empty and error states select sections 5 and 6. A success sets the total text, then either
 * shows section 5 when there are no payments, or starts item loading in the view model's scope and
 * shows section 3.
 */
package app.policy.ui

import app.insurance.load.ItemsLoadRunner
import androidx.lifecycle.viewModelScope
import com.evbeno.insurancepolicy.ui.fragment.MyReceiptsFragment
import kotlinx.coroutines.launch
import policy.data.ReceiptsResult
import policy.data.ReceiptsSuccess

internal class ReceiptsStateHandler(private val fragment: MyReceiptsFragment) : (ReceiptsResult) -> Unit {
    override fun invoke(state: ReceiptsResult) {
        when (state) {
            ReceiptsResult.EmptyState -> MyReceiptsFragment.updateSectionVisibility(this.fragment, 5)
            ReceiptsResult.ErrorState -> MyReceiptsFragment.updateSectionVisibility(this.fragment, 6)
            is ReceiptsSuccess -> {
                val receiptsDS = state.receiptsDS
                // loaded is true only when nPayments is exactly "Flex". ReceiptsMapHandler later
                // passes this flag to each new PaymentAdapter.
                this.fragment.loaded = receiptsDS.nPayments == "Flex";
                this.fragment.binding!!.totalText.text = receiptsDS.nPayments
                if (receiptsDS.payments.isEmpty())
                    MyReceiptsFragment.updateSectionVisibility(this.fragment, 5);
                else {
                    val myReceiptsViewModel = this.fragment.viewModel;
                    // toList makes a separate list for the coroutine to work on.
                    val receipts = receiptsDS.payments.toList();
                    // The launch does not wait, so section 3 is shown before loading finishes.
                    myReceiptsViewModel.viewModelScope.launch { ItemsLoadRunner(receipts, myReceiptsViewModel).run() }
                    MyReceiptsFragment.updateSectionVisibility(this.fragment, 3)
                }
            }
        }
    }
}
