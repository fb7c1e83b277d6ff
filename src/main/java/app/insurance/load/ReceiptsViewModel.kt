package app.insurance.load

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import policy.data.PaymentDS
import policy.data.ReceiptsResult

/** The receipts screen's data: the load's state, then the receipts grouped by year. */
class ReceiptsViewModel : ViewModel() {
    val repository = PolicyStore()
    val receiptsLiveData = MutableLiveData<ReceiptsResult>()
    val receiptsByYear = MutableLiveData<Map<Int, List<PaymentDS>>>()
    val receiptsState: LiveData<ReceiptsResult> get() = receiptsLiveData
    val receipts: LiveData<Map<Int, List<PaymentDS>>> get() = receiptsByYear

    fun loadReceipts(id: String) {
        viewModelScope.launch { ReceiptsLoadRunner(this@ReceiptsViewModel, id).run() }
    }
}
