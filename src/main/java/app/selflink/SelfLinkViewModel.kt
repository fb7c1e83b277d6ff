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

    /** The QR data of the device being linked. */
    val qrData: MutableLiveData<Any?> get() = contactLive

    /** The licence plate of the vehicle the device is linked to. */
    var plate = ""

    /**
     * Empty until loadValueCoroutine succeeds.
     */
    var sessionToken = String()

    fun loadLicensePlate(plate: String) {
        this.plate = plate
    }

    /** Links the device to the vehicle on the backend, then goes on to its file. */
    suspend fun SelfLinkCoroutine() {
        checkAndSendCoroutine(false, false, this, plate)
    }

    /** Asks the backend where the device's file is, by the device's imei. */
    fun loadValue() {
        val qrData = qrData.value as app.event.QrData
        viewModelScope.launch {
            loadValueCoroutine(this@SelfLinkViewModel, qrData.getImei())
        }
    }

    fun loadData() {
        viewModelScope.launch {
            loadDataCoroutine(this@SelfLinkViewModel)
        }
    }
}
