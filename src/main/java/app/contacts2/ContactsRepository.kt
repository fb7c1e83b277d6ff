package app.contacts2

import app.contact.Contact
import app.contacts.ScoringInfoRepository
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success

class ContactsRepository {
    private val remoteSource = ScoringInfoRepository()

    suspend fun fetchContacts(): Result {
        return try {
            val scoringList = remoteSource.fetchScoringInfo()

            val contactList =  scoringList.map {
                Contact(it.id, it.name, it.description, it.phone, it.email)
            }

            Success(contactList)
        }
        catch (e: Exception) {
            // Any exception from the fetch or the mapping becomes an Error; a null message falls
            // back to the fixed text.
            Error(e.message ?: "no hay error")
        }

    }
}
