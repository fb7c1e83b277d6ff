package app.contacts.list

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contact.Contact
import app.contact.ContactRepository
import app.document.model.Error
import app.document.model.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class ContactsViewModel : ViewModel() {

    private val repository: ContactRepository = ContactRepository()

    public val contacts: MutableLiveData<List<Contact>> = MutableLiveData<List<Contact>>()

    /**
     * Contacts load once per view model on the IO dispatcher. postValue is needed because this
     * runs off the main thread.
     */
    init {
        com.google.common.util.concurrent.e_2.m(this)
            .launch(Dispatchers.IO) {
                val result = repository.contactSource.fetchContacts()
                // An Error result is only logged, and contacts keeps no value.
                when (result) {
                    is Success -> contacts.postValue(result.data as List<Contact>)
                    is Error -> android.support.v4.media.session.a_2.h(Log.e("Contact", "${result}"))
                }
            }
    }
}
