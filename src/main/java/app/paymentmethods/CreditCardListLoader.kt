package app.paymentmethods

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.payment.CardDetails
import app.payment.PaymentMethod
import app.payments.CreditCardRepository
import com.evbeno.paymentmethods.network.data.CreditCardResponse

class CreditCardListLoader() {
    val api = CreditCardRepository()
    suspend fun loadCreditCards(): Result = toPaymentMethods { api.getCreditCards() }

    /** Makes the card the customer's active one; the answer is the customer's cards. */
    suspend fun activateCreditCard(paymentMethod: PaymentMethod): Result =
        toPaymentMethods { api.activateCreditCard(paymentMethod.panNumber) }

    suspend fun deleteCreditCard(paymentMethod: PaymentMethod): Result =
        toPaymentMethods { api.deleteCreditCard(paymentMethod.panNumber) }

    suspend fun addCreditCard(card: CardDetails): Result = toPaymentMethods { api.addCreditCard(card) }

    private suspend fun toPaymentMethods(call: suspend () -> List<CreditCardResponse>?): Result {
        return try {
            // A failed call (no list at all) is an Error, so the screen keeps what the backend holds.
            var creditCards = call() ?: return Error("No credit cards")
            // A missing payment method type defaults to source type visa and inactive.
            var data: List<PaymentMethod> = creditCards.map { creditCard -> PaymentMethod(creditCard.pan, creditCard.expirationDate, creditCard.expirationNotify, creditCard.paymentMethodType?.sourceType
                    ?: "visa", creditCard.paymentMethodType?.isActive ?: false) }
            Success(data)
        } catch (ex: Exception) {
            // Any exception becomes Error, with a fixed text when it has no message.
            Error(ex.message ?: "No hay error")
        }
    }
}
