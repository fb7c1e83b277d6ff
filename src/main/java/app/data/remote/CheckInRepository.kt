package app.data.remote

import api.ApiEndpoints
import api.ApiRequest
import api.FinishSelfLinkRequest
import api.ResponseListener
import api.ScoringClient
import app.helpers.BaseDataSource
import com.evbeno.selflink.model.ContactsResponse
import com.evbeno.user.core.App
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import listeners.FinishSelfLinkListener
import org.json.JSONObject
import requests.RequestResponse

class CheckInRepository : BaseDataSource() {

    val scoringClient = ScoringClient()

    suspend fun finishSelfLink(
        plateNumber: String?,
        imei: String?,
        iccid: String?
    ): Boolean {
        val result = Ref.BooleanRef()
        // auth and its access token must be non-null, or this throws before any request is queued.
        val requestResponse = RequestResponse(auth?.accessToken!!, FinishSelfLinkListener(result, this))
        // Suspends until a ResponseListener resumes the continuation; both listeners share one
        // resumed flag.
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            val body = JSONObject().put("imei", imei).put("plateNumber", plateNumber).put("iccid", iccid)
            val url = ApiEndpoints.finishSelfLinkUrl
            val request = FinishSelfLinkRequest(
                body,
                requestResponse,
                url,
                ResponseListener(resumed, continuation, requestResponse, 4),
                ResponseListener(resumed, continuation, requestResponse, 5)
            )
            App.instance.addToRequestQueue(request, "sendFinishSelfLink")
        }
        // BooleanRef starts false, so the result stays false unless FinishSelfLinkListener sets
        // it.
        return result.element
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchScoringInfo(): List<ContactsResponse> {
        val result = Ref.ObjectRef<Any?>()
        // Returned as is when parsing fails.
        result.element = emptyList<ContactsResponse>()
        // Upper-casing with Locale.ROOT keeps the code independent of the device locale, so "es"
        // becomes "ES". With no stored code, "ES" is used.
        val countryCode = preferences.countryCode?.uppercase(Locale.ROOT) ?: "ES"
        val requestResponse = RequestResponse(auth?.accessToken!!, RepositoryResponseListener(result, this, 0))
        suspendCoroutine<Unit> { continuation ->
            val url = String.format(ApiEndpoints.scoringInfoUrl, countryCode)
            val resumed = Ref.BooleanRef()
            val request = ApiRequest(
                url,
                requestResponse,
                ResponseListener(resumed, continuation, requestResponse, 0),
                ResponseListener(resumed, continuation, requestResponse, 1)
            )
            App.instance.addToRequestQueue(request, "getScoringInfo")
        }
        return result.element as List<ContactsResponse>
    }

    suspend fun fetchZipLink(linkId: String?): String {
        val result = Ref.ObjectRef<Any?>()
        // Stays empty unless the response supplies a downloadUrl.
        result.element = ""
        val requestResponse = RequestResponse(auth?.accessToken!!, RepositoryResponseListener(result, this, 1))
        suspendCoroutine<Unit> { continuation ->
            val resumed = Ref.BooleanRef()
            // A null linkId is formatted as the text "null".
            val url = String.format(ApiEndpoints.zipLinkUrl, linkId)
            val request = ApiRequest(
                requestResponse,
                url,
                ResponseListener(resumed, continuation, requestResponse, 2),
                ResponseListener(resumed, continuation, requestResponse, 3)
            )
            App.instance.addToRequestQueue(request, "getZipLink")
        }
        return result.element as String
    }

}
