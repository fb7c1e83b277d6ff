package app.selflink

import android.util.Log
import app.document.model.Error
import app.document.model.Success
import app.event.Contact
import app.event.ShowContactPopupEvent

/**
 * Errors are only logged; stateLive changes only when the call succeeds. postValue lets this run
 * from any thread.
 */
suspend fun loadContactCoroutine(viewModel: SelfLinkViewModel) {
    val result = viewModel.repository.dataSource.getContact()
    when (result) {
        is Error -> {
            Log.e("Contact", result.toString())
        }

        is Success -> {
            // The cast throws if result.data is not a Contact.
            viewModel.stateLive.postValue(ShowContactPopupEvent(contact = result.data as Contact))
        }
    }
}
