package app.startup

import android.util.Log
import com.evbeno.contacts.usecase.Contact
import app.document.model.Error
import app.document.model.Success

internal class ContactsLoad(
    private val viewModel: MainViewModel,
) {

    suspend fun load() {
        when (val state = viewModel.contactsInfo.loadContacts()) {
            is Success<*> -> {
                viewModel.contacts.value = state.data as List<Contact>
            }

            is Error -> {
                Log.e("Contact", state.toString())
            }
        }
    }
}
