package app.paymentmethods.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.model.Result
import app.document.model.Success
import app.payment.CardDetails
import app.payment.PaymentMethod
import app.paymentmethods.CreditCardListLoader
import kotlinx.coroutines.launch

/** The payment cards screen's state: the customer's cards and whether the rows are in delete mode. */
class PaymentMethodsViewModel : ViewModel() {
    val repository = CreditCardListLoader()
    val paymentMethodsLiveData = MutableLiveData<List<PaymentMethod>>()
    val cards: LiveData<List<PaymentMethod>> get() = paymentMethodsLiveData
    val configMode = MutableLiveData(false)

    suspend fun loadPaymentMethods() = LoadPaymentMethodsCoroutine(this)()

    fun applyConfigMode(enabled: Boolean) {
        configMode.value = enabled
    }

    fun activate(paymentMethod: PaymentMethod) = update { repository.activateCreditCard(paymentMethod) }

    fun delete(paymentMethod: PaymentMethod) = update { repository.deleteCreditCard(paymentMethod) }

    fun addCard(card: CardDetails) = update { repository.addCreditCard(card) }

    /** The rows show the backend's answer; when a call fails they show the cards it holds. */
    private fun update(call: suspend () -> Result) {
        viewModelScope.launch {
            val result = call()
            @Suppress("UNCHECKED_CAST")
            if (result is Success) paymentMethodsLiveData.postValue(result.data as List<PaymentMethod>) else loadPaymentMethods()
        }
    }
}
