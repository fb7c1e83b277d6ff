/*
 * Singleton card callback that ignores the card it receives.
 */
package app.payment.ui

import app.payment.CardDetails

object CardIgnoringAction : Function1<CardDetails, Unit> {

    override fun invoke(card: CardDetails) {}
}
