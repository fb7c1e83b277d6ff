package app.insurance.load

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import policy.data.PolicyDS

/** The policy summary's data: the policy's detail, or the message of a failed load. */
class PolicyViewModel : ViewModel() {
    val repository = PolicyStore()
    val policyLiveData = MutableLiveData<PolicyDS>()
    val errorLiveData = MutableLiveData<String>()
    val policy: LiveData<PolicyDS> get() = policyLiveData
    val error: LiveData<String> get() = errorLiveData

    fun loadPolicy(id: String?) {
        viewModelScope.launch(Dispatchers.IO) { PolicyLoader(this@PolicyViewModel, id).load() }
    }
}
