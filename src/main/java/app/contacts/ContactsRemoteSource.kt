/*
 * Fetches the signed-in user's contact list by sending an authenticated Volley request and
 * suspending until it finishes. The response callback writes into a shared reference that starts
 * as an empty list, so a failed or unparsable answer yields an empty result rather than an
 * exception.
 */
package app.contacts

import app.helpers.BaseDataSource
import app.network2.ScoringInfoClient
import app.network2.ScoringInfoRequest
import app.network2.ContactsUrls
import app.network2.VolleyCallbackHandler
import com.evbeno.contacts.datasource.ContactsResponse
import com.evbeno.user.core.App
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import requests.RequestResponse

class ContactsRemoteSource() : BaseDataSource() {
    private val requestHelper = ScoringInfoClient()

    suspend fun fetchContacts(): List<ContactsResponse> {
        val contacts = Ref.ObjectRef<List<ContactsResponse>>()
        contacts.element = emptyList()

        // The language code is uppercased, so en becomes EN, and ES is used when the app has none.
        val language: String = app.language?.uppercase() ?: "ES"
        // Throws NullPointerException when no access token is held.
        val tokenAuth = auth?.accessToken!!

        val contactsRequestResponse = RequestResponse(tokenAuth, ContactsResponseCallback(contacts, this))

        suspendCoroutine<Unit> { cont ->
            val completed = Ref.BooleanRef()

            val errorListener = VolleyCallbackHandler(completed, cont, contactsRequestResponse)
            val responseListener = VolleyCallbackHandler(completed, cont, contactsRequestResponse)

            val url = String.format(ContactsUrls.contactsUrl, language)

            val request = ScoringInfoRequest(url as String, contactsRequestResponse, responseListener, errorListener)
            App.holder.getInstance().addAuthenticatedRequest(request, "getScoringInfo")
        }

        return contacts.element

    }
}
