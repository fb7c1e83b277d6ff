/*
 * Runs three authenticated network calls for the self-link flow and wraps their outcomes as Result
 * values. Each fetch method builds a RequestResponse with the current access token and a listener
 * holding a Ref. It then enqueues a request on the app-wide queue and suspends until a
 * VolleyCallbackHandler resumes the continuation, and returns whatever the listener left in the
 * Ref. The public wrappers call those methods and turn any thrown exception, including a missing
 * token, into Error.
 */
package app.data.remote

import api.ApiEndpoints
import api.FinishSelfLinkRequest
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import app.event.Contact
import app.helpers.BaseDataSource
import app.network2.ScoringInfoClient
import app.network2.ScoringInfoRequest
import app.network2.VolleyCallbackHandler
import com.evbeno.selflink.model.ContactsResponse
import com.evbeno.user.core.App
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import listeners.FinishSelfLinkListener
import org.json.JSONObject
import requests.RequestResponse

class CheckInRepository : BaseDataSource() {

    val scoringClient = ScoringInfoClient()

    suspend fun finishSelfLink(
        plateNumber: String?,
        imei: String?,
        iccid: String?
    ): Boolean {
        // The Ref is handed to FinishSelfLinkListener. A BooleanRef starts false, so false is
        // returned if nothing sets it before the coroutine resumes.
        val result = Ref.BooleanRef()
        // auth?.accessToken!! throws NullPointerException when there is no auth or no token,
        // before any request is queued; checkAndSend turns that into an Error.
        val requestResponse = RequestResponse(auth?.accessToken!!, FinishSelfLinkListener(result, this))
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // JSONObject.put with a null value removes the key, so a null imei, plateNumber or
            // iccid is left out of the body rather than sent as null.
            val body = JSONObject().put("imei", imei).put("plateNumber", plateNumber).put("iccid", iccid)
            val url = ApiEndpoints.finishSelfLinkUrl
            val request = FinishSelfLinkRequest(
                body,
                requestResponse,
                url,
                VolleyCallbackHandler(resumed, continuation, requestResponse),
                VolleyCallbackHandler(resumed, continuation, requestResponse)
            )
            // The coroutine stays suspended until a handler resumes the continuation; the tag
            // names this request in the queue.
            App.instance.addToRequestQueue(request, "sendFinishSelfLink")
        }
        return result.element
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchContacts(): List<ContactsResponse> {
        val result = Ref.ObjectRef<Any?>()
        // This default stays when the listener never assigns, as on an error response or a failed
        // parse.
        result.element = emptyList<ContactsResponse>()
        // A language of "es" gives "ES", and with no language "ES" is used; Locale.ROOT keeps the
        // uppercasing independent of the device locale.
        val countryCode = app.language?.uppercase(Locale.ROOT) ?: "ES"
        // Kind 0 makes the listener parse the body as a contacts list.
        val requestResponse = RequestResponse(auth?.accessToken!!, RepositoryResponseListener(result, this, 0))
        suspendCoroutine<Unit> { continuation ->
            val url = String.format(ApiEndpoints.contactsUrl, countryCode)
            val resumed = Ref.BooleanRef()
            val request = ScoringInfoRequest(
                url,
                requestResponse,
                VolleyCallbackHandler(resumed, continuation, requestResponse),
                VolleyCallbackHandler(resumed, continuation, requestResponse)
            )
            App.instance.addToRequestQueue(request, "getScoringInfo")
        }
        // Both the default and the listener's kind 0 branch store a List<ContactsResponse>, so
        // this cast holds.
        return result.element as List<ContactsResponse>
    }

    suspend fun fetchZipLink(linkId: String?): String {
        val result = Ref.ObjectRef<Any?>()
        result.element = ""
        // Kind 1 makes the listener read the downloadUrl; the empty string stays if it is not
        // read.
        val requestResponse = RequestResponse(auth?.accessToken!!, RepositoryResponseListener(result, this, 1))
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // String.format writes a null linkId into the URL as the text "null".
            val url = String.format(ApiEndpoints.zipLinkUrl, linkId)
            val request = ScoringInfoRequest(
                url,
                requestResponse,
                VolleyCallbackHandler(resumed, continuation, requestResponse),
                VolleyCallbackHandler(resumed, continuation, requestResponse)
            )
            App.instance.addToRequestQueue(request, "getZipLink")
        }
        return result.element as String
    }

    /** The self-link's three calls as its view model reads them: Success with the answer, or Error. */
    suspend fun checkAndSend(plateNumber: String, imei: String, iccid: String): Result =
        try { Success(finishSelfLink(plateNumber, imei, iccid)) } catch (e: Exception) { Error(e.toString()) }

    /** The first of the contacts, as the dealer to call when the device cannot be linked. */
    suspend fun getContact(): Result =
        try {
            // An empty contacts list gives Error("no contact").
            fetchContacts().firstOrNull()?.let { Success(Contact(it.name, it.description, it.phoneNumber, it.email)) }
                ?: Error("no contact")
        } catch (e: Exception) { Error(e.toString()) }

    /**
     * An empty download URL, which is also the value left when none was read, becomes Error("no
     * link").
     */
    suspend fun fetchValue(key: String): Result =
        try { fetchZipLink(key).takeIf { it.isNotEmpty() }?.let { Success(it) } ?: Error("no link") } catch (e: Exception) { Error(e.toString()) }

}
