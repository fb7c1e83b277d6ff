package app.payment.ui

import android.view.View
import animation.RecyclerItemAnimator
import app.payment.CardDetails
import app.ui.paymentmethods.PaymentMethodsAdapter
import com.evbeno.paymentmethods.ui.fragment.PaymentMethodsFragment

class CardListUpdater(
    private val fragment: PaymentMethodsFragment
) : Function1<List<CardDetails>, Unit> {

    override fun invoke(cards: List<CardDetails>) {
        // An empty list shows the container and hides list and button, leaving fragment.cards
        // unchanged.
        if (cards.isEmpty()) {
            fragment.binding!!.apply {
                container.visibility = View.VISIBLE
                methodsList.visibility = View.GONE
                primaryButton.visibility = View.GONE
            }
        } else {
            fragment.cards = cards
            fragment.binding!!.apply {
                // A new adapter is built on each call and stored as navigator before the list uses
                // it.
                val adapter = PaymentMethodsAdapter(fragment.cards, fragment)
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
