package app.paymentmethods

import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.payment.PaymentMethod
import app.payments.CreditCardRepository

class CreditCardListLoader() {
    val api = CreditCardRepository()
    suspend fun loadCreditCards(): Result<List<PaymentMethod>> {
        return try {
            var creditCards = api.getCreditCards()
            // A missing payment method type defaults to source type visa and inactive.
            var data: List<PaymentMethod> = creditCards.map { creditCard -> PaymentMethod(creditCard.pan, creditCard.expirationDate, creditCard.expirationNotify, creditCard.paymentMethodType?.sourceType
                    ?: "visa", creditCard.paymentMethodType?.active ?: false) }
            Success(data)
        } catch (ex: Exception) {
            // Any exception becomes Error, with a fixed text when it has no message.
            Error(ex.message ?: "No hay error")
        }
    }
}
