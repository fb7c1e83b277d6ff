/*
 * Loads the contacts once, when the view model is created, and exposes them through LiveData.
 */
package app.contacts.list

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contact.Contact
import app.contacts2.ContactsRepository
import app.document.model.Error
import app.document.model.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class ContactsViewModel : ViewModel() {

    private val repository: ContactsRepository = ContactsRepository()

    public val contacts: MutableLiveData<List<Contact>> = MutableLiveData<List<Contact>>()

    init {
        // The fetch runs on the IO dispatcher and is cancelled when viewModelScope is cleared.
        viewModelScope.launch(Dispatchers.IO) {
                val result = repository.fetchContacts()
                when (result) {
                    is Success -> contacts.postValue(result.data as List<Contact>)
                    is Error -> Log.e("Contact", "${result}")
                }
            }
    }
}
