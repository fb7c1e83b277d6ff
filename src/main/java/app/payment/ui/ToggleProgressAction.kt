package app.payment.ui

import com.evbeno.paymentmethods.ui.fragment.PaymentMethodsFragment

internal class ToggleProgressAction(
    private val fragment: PaymentMethodsFragment,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        // Mode 0 turns delete mode on; any other mode turns it off, then the list redraws.
        when (mode) {

            0 -> {
                // Both steps are skipped when navigator is null.
                fragment.navigator?.apply {
                    deleteMode = true
                }
                fragment.navigator?.notifyDataSetChanged()
            }

            else -> {
                fragment.navigator?.apply {
                    deleteMode = false
                }
                fragment.navigator?.notifyDataSetChanged()
            }
        }
    }
}
