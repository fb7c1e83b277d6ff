/*
 * Fetches contacts through the view model and publishes the list to its contacts holder, or logs
 * the error state when the fetch fails.
 */
package app.startup

import android.util.Log
import app.contact.Contact
import app.document.model.Error
import app.document.model.Success

internal class ContactsLoad(
    private val viewModel: MainViewModel,
) {

    suspend fun load() {
        when (val state = viewModel.contactsInfo.fetchContacts()) {
            is Success -> {
                // postValue lets this publish from a background coroutine.
                viewModel.contacts.postValue(state.data as List<Contact>)
            }

            is Error -> {
                Log.e("Contact", state.toString())
            }
        }
    }
}
