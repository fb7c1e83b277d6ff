/*
 * Renders payment methods into the fragment's views. An empty list shows only the container and
 * leaves fragment.cards unchanged. Otherwise the fragment stores the cards and gets a fresh
 * adapter with a new item animator, and it also keeps that adapter as its navigator.
 */
package app.payment.ui

import android.view.View
import app.anim.RecyclerItemAnimator
import app.payment.PaymentMethod
import app.ui.paymentmethods.PaymentMethodsAdapter
import com.evbeno.paymentmethods.ui.fragment.PaymentMethodsFragment

internal class CardListUpdater(
    private val fragment: PaymentMethodsFragment
) : Function1<List<PaymentMethod>, Unit> {

    override fun invoke(cards: List<PaymentMethod>) {
        if (cards.isEmpty()) {
            // binding is asserted non-null, so this must run only while the fragment's view
            // exists.
            fragment.binding!!.apply {
                container.visibility = View.VISIBLE
                methodsList.visibility = View.GONE
                primaryButton.visibility = View.GONE
            }
        } else {
            fragment.cards = cards
            fragment.binding!!.apply {
                container.visibility = View.GONE
                methodsList.visibility = View.VISIBLE
                primaryButton.visibility = View.VISIBLE
                val adapter = PaymentMethodsAdapter(fragment.cards, fragment)
                // The rows keep the delete mode that the app bar has on.
                adapter.deleteMode = fragment.navigator?.deleteMode ?: false
                // The new adapter replaces navigator, which ToggleProgressAction later flips into
                // or out of delete mode.
                fragment.navigator = adapter
                val animator = RecyclerItemAnimator()
                methodsList.apply {
                    itemAnimator = animator
                    setHasFixedSize(true)
                    this.adapter = fragment.navigator
                }
            }
        }
    }
}
