package app.paymentmethods.ui

import app.document.model.Error
import app.document.model.Success
import com.evbeno.paymentmethods.model.PaymentMethod

class LoadPaymentMethodsCoroutine(private val owner:PaymentMethodsViewModel){

  /**
   * A failed fetch posts an empty list instead of leaving observers without a value.
   */
  suspend operator fun invoke() {
    val result =  owner.repository.fetchPaymentMethods()
    when (result) {
      is Success -> owner.paymentMethodsLiveData.k(result.data as List<PaymentMethod>)
      is Error -> owner.paymentMethodsLiveData.k(listOf())
    }
  }
}
