package app.selflink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Each mutable LiveData is exposed through a read-only LiveData of the same value.
 */
class SelfLinkViewModel : ViewModel() {

    val repository = SelfLinkRepository()
    val stateLive = MutableLiveData<Any?>()

    val state: LiveData<Any?> = stateLive
    val errorLive = MutableLiveData<Any?>()
    val error: LiveData<Any?> get() = errorLive
    val contactLive = MutableLiveData<Any?>()
    val contact: LiveData<Any?> get() = contactLive
    val vehicleLive = MutableLiveData<Any?>()
    val vehicle: LiveData<Any?> get() = vehicleLive

    /**
     * Empty until loadValueCoroutine succeeds.
     */
    var sessionToken = String()

    fun loadData() {
        viewModelScope.launch {
            loadDataCoroutine(this@SelfLinkViewModel)
        }
    }
}
