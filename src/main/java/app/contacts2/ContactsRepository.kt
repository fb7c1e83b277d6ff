/*
 * Fetches contacts from the remote source, copies each into a Contact, and returns them wrapped in
 * Success.
 */
package app.contacts2

import app.contact.Contact
import app.contacts.ContactsRemoteSource
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success

class ContactsRepository {
    private val remoteSource = ContactsRemoteSource()

    suspend fun fetchContacts(): Result {
        return try {
            val contacts = remoteSource.fetchContacts()

            val contactList =  contacts.map {
                Contact(it.id, it.name, it.description, it.phone, it.email)
            }

            Success(contactList)
        }
        catch (e: Exception) {
            // Any exception becomes an Error, and a null message falls back to a fixed text.
            Error(e.message ?: "no hay error")
        }

    }
}
