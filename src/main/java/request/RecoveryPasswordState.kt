package request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import recovery.event.RecoveryPasswordEvent

/** View model of the new-password screen: what setting the password gave. */
class RecoveryPasswordState : ViewModel() {
    val stateLiveData = MutableLiveData<RecoveryPasswordEvent>()
    val repository = RecoveryPasswordRepository()
}
