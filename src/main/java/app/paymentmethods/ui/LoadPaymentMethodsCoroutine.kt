/*
 * Loads credit cards from the owner's repository and posts them to its payment methods LiveData;
 * an Error result posts an empty list instead.
 */
package app.paymentmethods.ui

import app.document.model.Error
import app.document.model.Success
import app.payment.PaymentMethod

class LoadPaymentMethodsCoroutine(private val owner:PaymentMethodsViewModel){

  suspend operator fun invoke() {
    val result =  owner.repository.loadCreditCards()
    when (result) {
      is Success -> owner.paymentMethodsLiveData.postValue(result.data as List<PaymentMethod>)
      is Error -> owner.paymentMethodsLiveData.postValue(listOf())
    }
  }
}
