package app.selflink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.ScanFailureState

/**
 * The outcome of reading a QR code (a success with its data, or a failure), published through
 * events.
 */
class ScanQrViewModel : ViewModel() {
    val qrLive = MutableLiveData<ScanFailureState>()
    val events: LiveData<ScanFailureState> get() = qrLive
}
